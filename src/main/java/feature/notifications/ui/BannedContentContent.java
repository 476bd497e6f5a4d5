/*
 * Builds the composable content for the banned-content screen, with the behaviour picked by mode.
 * Mode 0 calls AppMaterialTheme with an inner copy of this class in mode 1. Any non-zero mode
 * builds a PopStackAction for the fragment and places it in the creation extras used to get a
 * BannedContentViewModel for the current ViewModelStoreOwner. It then passes that view model and a
 * NavigateUpAction for the view to BannedContentScreen.
 */
package feature.notifications.ui;

import app.callbacks.PopStackAction;
import app.ui.screens.NavigateUpAction;

import androidx.compose.runtime.Composer;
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

import ru.galnelio.core_theme.ThemeKt;
import ru.galnelio.feature_notifications.bans.BannedContentFragment;
import ru.galnelio.feature_notifications.bans.BannedContentScreenKt;
import ru.galnelio.feature_notifications.bans.BannedContentViewModel;

public final class BannedContentContent implements Function2 {

	public final BannedContentFragment fragment;
	public final ComposeView composeView;
	public final int mode;

	public BannedContentContent(BannedContentFragment fragment, ComposeView composeView, int mode)
	{
		this.mode = mode;
		this.fragment = fragment;
		this.composeView = composeView;
	}

	@Override
	public final Object invoke(Object v1, Object v2)
	{
		Composer composer;
		int index;
		switch(mode)
		{
			case 0:
				composer = (Composer) v1;
				index = (int) v2; // changed flags

				// For flags of 2, (index & 3) != 2 is false and index & 1 is 0, and the branch
				// taken depends on composer.p; when it returns false only composer.F runs.
				if(composer.p(index & 1, (index & 3) != 2))
					ThemeKt.AppMaterialTheme(null, ComposableLambdaKt.b(369515686, new BannedContentContent(fragment, composeView, 1), composer), composer, 48, 1);
				else
					composer.F();
				return Unit.INSTANCE;
			default:
				composer = (Composer) v1;
				index = (int) v2; // changed flags
				boolean changed; // whether a remembered input changed

				if(composer.p(index & 1, (index & 3) != 2))
				{
					changed = composer.z(fragment);
					Object object = composer.x();

					// A new PopStackAction is created and handed to composer.q only when z reports
					// true for the fragment or x returned Composer.Companion.b; otherwise the
					// object from x is reused.
					if (changed || object == Composer.Companion.b)
					{
						object = new PopStackAction(fragment, 16);
						composer.q(object);
					}
					Function1 callback = (Function1) object;

					// Hilt view model built with the creation callback
					ViewModelStoreOwner owner = LocalViewModelStoreOwner.a(composer);
					// Without an owner no view model can be looked up, so this throws at once with
					// a clear message.
					if (owner == null)
						throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
					HiltViewModelFactory factory = HiltViewModelKt.a(owner, composer);
					// Owners that provide default creation extras get the callback added to those
					// extras, and any other owner starts from CreationExtras.Empty, so the
					// callback is attached in both cases.
					MutableCreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory
							? HiltViewModelExtensions.a(((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras(), callback)
							: HiltViewModelExtensions.a(CreationExtras.Empty.INSTANCE, callback);
					BannedContentViewModel viewModel = (BannedContentViewModel) ViewModelKt.a(Reflection.a.b(BannedContentViewModel.class), owner, factory, extras, composer);

					// changed is reused here for the view alone, so the fragment check above has
					// no effect on whether NavigateUpAction is rebuilt.
					changed = composer.z(composeView);
					object = composer.x(); // parameter 2 for BannedContentScreenKt.BannedContentScreen

					if (changed || object == Composer.Companion.b)
					{
						object = new NavigateUpAction(composeView, 5);
						composer.q(object);
					}

					BannedContentScreenKt.BannedContentScreen(viewModel, (Function0) object, composer, 0);
				}
				else
					composer.F();

				return Unit.INSTANCE;
		}
	}
}
