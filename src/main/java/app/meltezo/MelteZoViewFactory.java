/*
 * Gives the fragment one Function0 type for three builders; the kind set at construction fixes
 * which branch every invoke runs, so one instance always yields the same sort of object.
 */
package app.meltezo;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import nl.dionsegijn.konfetti.KonfettiView;

import ru.artrobot.siliconrus.R;
import ru.galnelio.feature_subscriptions_impl.mvvm.melteZo.MelteZoFragment;
import ru.galnelio.feature_subscriptions_impl.mvvm.melteZo.MelteZoFragment$proceedCallback$2$1;

/**
 * Builds one value for MelteZoFragment, chosen by kind. Each call creates a new instance.
 */
public final class MelteZoViewFactory implements Function0 {
    public final int kind;
    public final MelteZoFragment fragment;

    public MelteZoViewFactory(MelteZoFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        int kind = this.kind;
        MelteZoFragment fragment = this.fragment;

        // kind 0: confetti view, 1: confetti colors, otherwise: proceed callback
        switch (kind) {
            case 1: {
                KProperty<Object>[] properties = MelteZoFragment.properties;
                // The four colors are read in yellow, orange, pink, purple order from the
                // fragment's context; requireContext throws IllegalStateException if the fragment
                // has no context.
                Integer[] integers = new Integer[]{
                        ContextCompat.getColor(fragment.requireContext(), R.color.konfetti_yellow),
                        ContextCompat.getColor(fragment.requireContext(), R.color.konfetti_orange),
                        ContextCompat.getColor(fragment.requireContext(), R.color.konfetti_pink),
                        ContextCompat.getColor(fragment.requireContext(), R.color.konfetti_purple)
                };
                return CollectionsKt.Q(integers);
            }
            case 0: {
                KProperty<Object>[] properties = MelteZoFragment.properties;
                // Like the color branch, this one needs the fragment attached, since the view is
                // built on its context.
                return new KonfettiView(fragment.requireContext());
            }
            default: {
                KProperty<Object>[] properties = MelteZoFragment.properties;
                // Any kind other than 0 or 1 lands here and builds the callback from the fragment
                // without touching its context.
                return new MelteZoFragment$proceedCallback$2$1(fragment);
            }
        }
    }
}
