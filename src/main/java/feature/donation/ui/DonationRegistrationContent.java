/*
 * Builds the composable content for the donation registration screen, with the behaviour picked by
 * mode. Mode 0 calls AppMaterialTheme with an inner copy of this class in mode 1, so each outer
 * invocation leads to the inner one. Any other mode creates a NavHostController and passes it to
 * NavHostKt.b, together with the "register_number" string and a NavHostCallbackLambda built from
 * the controller, the fragment and the view.
 */
package feature.donation.ui;

import app.ui.lambdas.NavHostCallbackLambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigator;
import androidx.navigation.compose.NavHostControllerKt;
import androidx.navigation.compose.NavHostKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_theme.ThemeKt;
import ru.galnelio.feature_donation.mvvm.donationRegistration.DonationRegistrationFragment;

public final class DonationRegistrationContent implements Function2 {

	public final DonationRegistrationFragment fragment;
	public final ComposeView composeView;
	public final int mode;

	public DonationRegistrationContent(DonationRegistrationFragment fragment, ComposeView composeView, int mode)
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

				// The branch depends on composer.p, which gets index & 1 and whether the low two
				// bits differ from 2; for flags of 2 it gets 0 and false, and when it returns
				// false only composer.F runs.
				if(composer.p(index & 1, (index & 3) != 2))
					ThemeKt.AppMaterialTheme(null, ComposableLambdaKt.b(391809965, new DonationRegistrationContent(fragment, composeView, 1), composer), composer, 48, 1);
				else
					composer.F();
				return Unit.INSTANCE;
			default:
				composer = (Composer) v1;
				index = (int) v2; // changed flags

				if(composer.p(index & 1, (index & 3) != 2))
				{
					NavHostController navHostController = NavHostControllerKt.a(new Navigator[0], composer);
					// The non-short-circuit | makes all three z calls run on every pass instead of
					// stopping at the first one that returns true.
					boolean noWrite = composer.z(navHostController) | composer.z(fragment) | composer.z(composeView);
					Object object = composer.x();

					// A new lambda is built and handed to composer.q only when some z call
					// returned true or x returned Composer.Companion.b; otherwise the object from
					// x is reused as the callback.
					if (noWrite || object == Composer.Companion.b)
					{
						object = new NavHostCallbackLambda(navHostController, fragment, composeView, 22);
						composer.q(object);
					}
					Function1 callback = (Function1) object;

					NavHostKt.b(navHostController, "register_number", null, null, null, null, null, null, callback, composer, 48, 1020);
				}
				else
					composer.F();

				return Unit.INSTANCE;
		}
	}
}
