/*
 * Runs one navigation step on a captured NavHostController, chosen by kind. Kinds 0 to 2 navigate
 * to the quiz, person and button editor routes through NavController.e; every other kind calls
 * navController.h().
 */
package app.ui.lambdas;

import androidx.navigation.NavController;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.galnelio.feature_donation.mvvm.donationRegistration.DonationRegistrationFragment;
import ru.galnelio.feature_editor_ui.navigation.Screen;

public final class EditorNavigationAction implements Function0 {
    public final int kind;
    public final NavHostController navController;

    public EditorNavigationAction(NavHostController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        NavController navController = this.navController;
        // Kind 3 and every value outside 0 to 3, negatives included, end in the same
        // navController.h() call, so a new kind needs its own case above default.
        switch (i) {
            case 0:
                NavController.e(navController, Screen.EditQuiz.INSTANCE.route);
                break;
            case 1:
                NavController.e(navController, Screen.EditPerson.INSTANCE.route);
                break;
            case 2:
                NavController.e(navController, Screen.EditButton.INSTANCE.route);
                break;
            case 3:
                navController.h();
                break;
            default:
                int i6 = DonationRegistrationFragment.defaultArgsMarker;
                navController.h();
                break;
        }
        return Unit.a;
    }
}
