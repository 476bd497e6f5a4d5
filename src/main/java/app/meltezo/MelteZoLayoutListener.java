package app.meltezo;

import android.view.ViewGroup;

import androidx.core.graphics.Insets;

import kotlin.reflect.KProperty;

import ru.artrobot.siliconrus.R;
import ru.galnelio.core_utils.view.WCompatUtil;
import ru.galnelio.feature_subscriptions_impl.mvvm.melteZo.MelteZoFragment;
import ru.galnelio.feature_subscriptions_impl.ui.PriceGroupView;

/**
 * A layout params listener for MelteZoFragment
 * which sets fragment properties based on received data
 */
public final class MelteZoLayoutListener
        implements WCompatUtil.OnLayoutParamsUpdate, PriceGroupView.Listener {

    /**
     * A MelteZoFragment instance to update
     */
    public final MelteZoFragment fragment;

    /**
     * Initialize new MelteZoLayoutListener
     * with specified fragment instance to update
     */
    public MelteZoLayoutListener(MelteZoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateLayoutParams(
            ViewGroup.MarginLayoutParams layoutParams,
            Insets insets, boolean keyboardOpen, int originalMargin, int userId) {
        KProperty<Object>[] properties = MelteZoFragment.properties;

        MelteZoFragment fragment = this.fragment;

        // With the keyboard open, the margin follows the inset. Otherwise the bottom bar height is
        // subtracted, so 200 px minus a 56 px bar gives 144 px. The result can go negative.
        layoutParams.bottomMargin = keyboardOpen ?
                insets.d : originalMargin - (int) fragment.getResources().getDimension(R.dimen.osnova_theme_bottombar_height);
        // The last parameter is stored on every call, whatever the keyboard state.
        fragment.cachedUserId = userId;
    }
}
