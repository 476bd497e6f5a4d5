/*
 * Composable content for the statistics screen, built in two stages chosen by kind. Kind 0 wraps a
 * new kind-1 instance in AppMaterialTheme. Any other kind obtains a StatisticsViewModel through
 * the Hilt factory and creation extras of the nearest ViewModelStoreOwner, then renders
 * StatisticsScreen with a NavigateUpAction of kind 0 for the same view. In both stages,
 * composer.F() replaces the work when composer.p returns false.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.hilt.lifecycle.viewmodel.compose.HiltViewModelKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.lifecycle.HiltViewModelExtensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty;

import app.dispatch2.ActionDispatcher;

import ru.galnelio.core_theme.ThemeKt;
import ru.galnelio.feature_statistics.mvvm.StatisticsFragment;
import ru.galnelio.feature_statistics.mvvm.StatisticsScreenKt;
import ru.galnelio.feature_statistics.mvvm.StatisticsViewModel;

public final class StatisticsContent implements Function2 {

	public final int kind;

	public final StatisticsFragment fragment;

	public final ComposeView view;

	public StatisticsContent(StatisticsFragment fragment, ComposeView composeView, int kind) {
		this.kind = kind;
		this.fragment = fragment;
		this.view = composeView;
	}

	@Override
	public Object invoke(Object composerObject, Object changed) {
		int kind = this.kind;
		ComposeView view = this.view;
		StatisticsFragment fragment = this.fragment;
		Composer composer = (Composer) composerObject;
		int intValue = (Integer) changed;
		switch (kind) {
			case 0:
				KProperty[] properties = StatisticsFragment.delegatedProperties;
				// Only the low two bits of changed are tested: changed 6 gives 6 & 3 = 2, so the
				// value is false, while changed 1 gives true. That value and bit 0 both go to
				// composer.p.
				boolean shouldCompose = (intValue & 3) != 2;
				if (composer.p(intValue & 1, shouldCompose)) {
					OpaqueKey opaqueKey = ComposerKt.a_3;
					// The content is a kind-1 instance holding the same fragment and view, wrapped
					// by ComposableLambdaKt.b, so the second stage runs inside this theme call.
					ThemeKt.AppMaterialTheme(
							null,
							ComposableLambdaKt.b(
									1741038319,
									new StatisticsContent(fragment, view, 1),
									composer
							),
							composer, 48, 1
					);
				} else {
					composer.F();
				}
				return Unit.a;
			default:
				// The kind-1 branch checks changed in the same way as kind 0.
				KProperty[] properties2 = StatisticsFragment.delegatedProperties;
				boolean shouldCompose2 = (intValue & 3) != 2;
				if (composer.p(intValue & 1, shouldCompose2)) {
					OpaqueKey opaqueKey2 = ComposerKt.a_3;
					// Reusing the stored ActionDispatcher keeps one Function1 instance across
					// recompositions, so the creation extras below receive the same callback until
					// the fragment changes.
					boolean fragmentChanged = composer.z(fragment);
					Object extrasCallback = composer.x();
					Composer.Companion companion = Composer.a;
					// Remembered value is rebuilt when its key changed or nothing is cached yet
					if (fragmentChanged || extrasCallback == Composer.Companion.b) {
						extrasCallback = new ActionDispatcher(fragment, 3);
						composer.q(extrasCallback);
					}
					Function1 creationCallback = (Function1) extrasCallback;
					LocalViewModelStoreOwner.a.getClass();
					ViewModelStoreOwner owner = LocalViewModelStoreOwner.a(composer);
					// Without an owner there is no store to hold the ViewModel, so composition
					// stops here before a factory is built.
					if (owner == null) {
						throw new IllegalStateException(
								"No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
					}
					HiltViewModelFactory factory = HiltViewModelKt.a(owner, composer);
					// Owners that provide default creation extras pass them with the callback to
					// HiltViewModelExtensions.a; other owners start from CreationExtras.Empty.c
					// instead.
					MutableCreationExtras extras =
							owner instanceof HasDefaultViewModelProviderFactory ? HiltViewModelExtensions.a(
									((HasDefaultViewModelProviderFactory) owner)
											.getDefaultViewModelCreationExtras(),
									creationCallback
							) : HiltViewModelExtensions
									.a(CreationExtras.Empty.c, creationCallback);
					KClass viewModelClass = Reflection.a.b(StatisticsViewModel.class);
					StatisticsViewModel statisticsViewModel = (StatisticsViewModel) ViewModelKt
							.a(viewModelClass, owner, factory, extras,
									composer);
					// The view is the key here: a new NavigateUpAction of kind 0 is stored only
					// when the view differs or nothing is cached. Otherwise StatisticsScreen gets
					// the same callback object.
					boolean viewChanged = composer.z(view);
					Object navigateUpAction = composer.x();
					if (viewChanged || navigateUpAction == Composer.Companion.b) {
						navigateUpAction = new NavigateUpAction(view, 0);
						composer.q(navigateUpAction);
					}
					StatisticsScreenKt.StatisticsScreen(statisticsViewModel, (Function0) navigateUpAction, composer, 0);
				} else {
					composer.F();
				}
				return Unit.a;
		}
	}
}
