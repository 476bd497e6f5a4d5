/*
 * Composable content for the discovery filter fragment's ComposeView, split into two layers by
 * kind. Kind 0 wraps a new kind 1 instance, sharing the same fragment and view, in
 * AppMaterialTheme. Any other kind renders DiscoveryFilterScreen with the fragment's own view
 * model, a one-argument ActionDispatcher callback and a NavigateUpAction back callback. Each
 * callback is created only when composer.z returns true for its key object or composer.x returns
 * the Companion.b sentinel; otherwise the stored object is reused.
 */
package discoveryfilter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;

import app.dispatch2.ActionDispatcher;
import app.ui.screens.NavigateUpAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_theme.ThemeKt;
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.DiscoveryFilterFragment;
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.DiscoveryFilterScreenKt;
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.DiscoveryFilterViewModel;

public final class DiscoveryFilterContent implements Function2 {
    public final int kind;
    public final DiscoveryFilterFragment fragment;
    public final ComposeView composeView;

    public DiscoveryFilterContent(DiscoveryFilterFragment discoveryFilterFragment, ComposeView composeView, int kind) {
        this.kind = kind;
        this.fragment = discoveryFilterFragment;
        this.composeView = composeView;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int num = ((Integer) changedArg).intValue();
        DiscoveryFilterFragment discoveryFilterFragment = this.fragment;
        ComposeView composeView = this.composeView;
        switch (this.kind) {

            case 0:
                int stable = DiscoveryFilterFragment.stable;
                // p gets bit 0 of num and whether num's low two bits differ from 2; when it
                // returns false, F is called and nothing else is composed.
                if (!composer.p(num & 1, (num & 3) != 2)) {
                    composer.F();
                    return Unit.INSTANCE;
                }
                OpaqueKey opaqueKey = ComposerKt.a_3;
                // Wraps the screen content in the app theme
                ThemeKt.AppMaterialTheme(null, ComposableLambdaKt.b(-1620049585, new DiscoveryFilterContent(discoveryFilterFragment, composeView, 1), composer), composer, 48, 1);
                return Unit.INSTANCE;

            default:
                int stable2 = DiscoveryFilterFragment.stable;
                // The inner layer repeats the same test, so each layer decides on its own whether
                // to skip.
                if (!composer.p(num & 1, (num & 3) != 2)) {
                    composer.F();
                    return Unit.INSTANCE;
                }

                OpaqueKey opaqueKey2 = ComposerKt.a_3;
                // The view model comes from the fragment's viewModelDelegate rather than from a
                // store-owner lookup in the composition.
                DiscoveryFilterViewModel viewModel = (DiscoveryFilterViewModel) discoveryFilterFragment.viewModelDelegate.getValue();

                // A new ActionDispatcher of kind 27 is created and handed to composer.q only when
                // z returns true for the fragment or x returns Companion.b. Otherwise the earlier
                // object is cast and reused.
                boolean fragmentChanged = composer.z(discoveryFilterFragment);
                Object rememberedAction = composer.x();
                Composer.Companion.getClass();
                if (fragmentChanged || rememberedAction == Composer.Companion.b) {
                    rememberedAction = new ActionDispatcher(discoveryFilterFragment, 27);
                    composer.q(rememberedAction);
                }

                // This action is cast to Function1 because the screen passes it one argument,
                // unlike the zero-argument back callback.
                Function1 function1 = (Function1) rememberedAction;
                boolean viewChanged = composer.z(composeView);
                Object rememberedBack = composer.x();

                // Keyed on the ComposeView: a NavigateUpAction of kind 4 replaces the stored back
                // action only when z on the view is true or x returns Companion.b.
                if (viewChanged || rememberedBack == Composer.Companion.b) {
                    rememberedBack = new NavigateUpAction(composeView, 4);
                    composer.q(rememberedBack);
                }

                DiscoveryFilterScreenKt.DiscoveryFilterScreen(viewModel, function1, (Function0) rememberedBack, composer, 0);
                return Unit.INSTANCE;
        }
    }
}
