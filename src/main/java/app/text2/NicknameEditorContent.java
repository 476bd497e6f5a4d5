/*
 * Composable content for the nickname editor fragment's ComposeView, split into two layers chosen
 * by kind. Kind 0 is the outer layer: it wraps a new kind 1 instance of this class, sharing the
 * same fragment and view, in AppMaterialTheme. Any other kind is the inner layer: it gets
 * NicknameEditorViewModel from LocalViewModelStoreOwner, builds or reuses two callbacks, and
 * renders NicknameEditorScreen with them. Both layers first pass the changed bits to composer.p
 * and return early after composer.F when p returns false.
 */
package app.text2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import app.lambdas.DispatchingLambda;
import app.ui.screens.NavigateUpAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import ru.galnelio.core_theme.ThemeKt;
import ru.galnelio.feature_nickname.mvvm.NicknameEditorFragment;
import ru.galnelio.feature_nickname.mvvm.NicknameEditorScreenKt;
import ru.galnelio.feature_nickname.mvvm.NicknameEditorViewModel;

public final class NicknameEditorContent implements Function2 {
    public final int kind;
    public final NicknameEditorFragment fragment;
    public final ComposeView composeView;

    public NicknameEditorContent(NicknameEditorFragment nicknameEditorFragment, ComposeView composeView, int kind) {
        this.kind = kind;
        this.fragment = nicknameEditorFragment;
        this.composeView = composeView;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int num = ((Integer) changedArg).intValue();
        ComposeView composeView = this.composeView;
        switch (this.kind) {

            case 0:
                NicknameEditorFragment nicknameEditorFragment = this.fragment;
                int stable = NicknameEditorFragment.stable;

                // p receives bit 0 of num and whether num's low two bits differ from 2. For
                // example, num 2 gives p(0, false) and num 3 gives p(1, true); a false result
                // skips the body.
                if (!composer.p(num & 1, (num & 3) != 2)) {
                    composer.F();
                    return Unit.INSTANCE;
                }
                OpaqueKey opaqueKey = ComposerKt.a_3;
                // Wraps the screen content in the app theme
                ThemeKt.AppMaterialTheme(null, ComposableLambdaKt.b(1349329930, new NicknameEditorContent(nicknameEditorFragment, composeView, 1), composer), composer, 48, 1);
                return Unit.INSTANCE;

            default:
                NicknameEditorFragment nicknameEditorFragment2 = this.fragment;
                int stable2 = NicknameEditorFragment.stable;
                if (!composer.p(num & 1, (num & 3) != 2)) {
                    composer.F();
                    return Unit.INSTANCE;
                }
                OpaqueKey opaqueKey2 = ComposerKt.a_3;

                LocalViewModelStoreOwner.a.getClass();
                ViewModelStoreOwner owner = LocalViewModelStoreOwner.a(composer);
                // With no store owner in the composition there is nowhere to get the view model
                // from, so composition stops with IllegalStateException.
                if (owner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                // Owners that implement HasDefaultViewModelProviderFactory contribute their
                // default creation extras; any other owner gets the empty extras.
                CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                NicknameEditorViewModel viewModel = (NicknameEditorViewModel) ViewModelKt.a(Reflection.a.b(NicknameEditorViewModel.class), owner, null, extras, composer);

                // A new DispatchingLambda of kind 22 is built and passed to composer.q only when z
                // returns true for the fragment or x returns the Companion.b sentinel. Otherwise
                // the object x returned is cast and reused.
                boolean fragmentChanged = composer.z(nicknameEditorFragment2);
                Object rememberedAction = composer.x();
                Composer.Companion.getClass();

                if (fragmentChanged || rememberedAction == Composer.Companion.b) {
                    rememberedAction = new DispatchingLambda(nicknameEditorFragment2, 22);
                    composer.q(rememberedAction);
                }

                Function0 action = (Function0) rememberedAction;
                boolean viewChanged = composer.z(composeView);
                Object rememberedBack = composer.x();

                // The back action follows the same pattern, keyed on the ComposeView: a
                // NavigateUpAction of kind 3 is created only when z on the view is true or x
                // returns Companion.b.
                if (viewChanged || rememberedBack == Composer.Companion.b) {
                    rememberedBack = new NavigateUpAction(composeView, 3);
                    composer.q(rememberedBack);
                }

                // The screen receives the view model, the zero-argument dispatching action and the
                // back action, with 0 as its final int argument.
                NicknameEditorScreenKt.NicknameEditorScreen(viewModel, action, (Function0) rememberedBack, composer, 0);
                return Unit.INSTANCE;
        }
    }
}
