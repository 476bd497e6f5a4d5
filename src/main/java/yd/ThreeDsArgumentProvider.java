/*
 * Lazily reads one argument from a ThreeDsDialogFragment's arguments bundle. Kind 0 reads the
 * "acs_url" string, 1 reads "md", 2 reads "pa_req", and any other value reads the "pay_type"
 * serializable.
 */
package yd;

import java.io.Serializable;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import ru.galnelio.libs_velrovio.card.ThreeDsDialogFragment;
import ru.galnelio.libs_velrovio.helpers.PayType;

public final class ThreeDsArgumentProvider implements Function0 {
    // Selects which fragment argument this provider returns.
    public final int kind;
    public final ThreeDsDialogFragment fragment;

    public ThreeDsArgumentProvider(ThreeDsDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Fragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                // requireArguments throws if the fragment has no arguments bundle. A key that is
                // missing from the bundle yields an empty string instead.
                String acsUrl = fragment.requireArguments().getString("acs_url");
                return acsUrl == null ? "" : acsUrl;
            case 1:
                String md = fragment.requireArguments().getString("md");
                return md == null ? "" : md;
            case 2:
                String paReq = fragment.requireArguments().getString("pa_req");
                return paReq == null ? "" : paReq;
            default:
                Serializable serializable = fragment.requireArguments().getSerializable("pay_type");
                // A value that is missing or not a PayType falls back to PayType.CARD.
                PayType payType = serializable instanceof PayType ? (PayType) serializable : null;
                return payType == null ? PayType.CARD : payType;
        }
    }
}
