package yd;

import java.io.Serializable;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import ru.galnelio.libs_velrovio.card.ThreeDsDialogFragment;
import ru.galnelio.libs_velrovio.helpers.PayType;

/**
 * Supplies one argument of the 3-D Secure dialog. Kind 0 returns acs_url, 1 md, 2 pa_req, and any
 * other value pay_type.
 */
public final class ThreeDsArgumentProvider implements Function0 {
    // Selects which fragment argument this provider returns.
    public final int kind;
    public final ThreeDsDialogFragment fragment;

    public ThreeDsArgumentProvider(ThreeDsDialogFragment threeDsDialogFragment, int kind) {
        this.kind = kind;
        this.fragment = threeDsDialogFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Fragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                ThreeDsDialogFragment.Companion companion = ThreeDsDialogFragment.Companion;
                // requireArguments throws if the fragment has no arguments bundle. A missing
                // string key only yields an empty string, never null.
                String string = fragment.requireArguments().getString("acs_url");
                return string == null ? "" : string;
            case 1:
                ThreeDsDialogFragment.Companion companion2 = ThreeDsDialogFragment.Companion;
                String string2 = fragment.requireArguments().getString("md");
                return string2 == null ? "" : string2;
            case 2:
                ThreeDsDialogFragment.Companion companion3 = ThreeDsDialogFragment.Companion;
                String string3 = fragment.requireArguments().getString("pa_req");
                return string3 == null ? "" : string3;
            default:
                ThreeDsDialogFragment.Companion companion4 = ThreeDsDialogFragment.Companion;
                Serializable parcelable = fragment.requireArguments().getSerializable("pay_type");
                // A missing value, or one that is not a PayType, falls back to PayType.CARD.
                PayType payType = parcelable instanceof PayType ? (PayType) parcelable : null;
                return payType == null ? PayType.CARD : payType;
        }
    }
}
