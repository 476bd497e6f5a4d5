/*
 * Navigates up for the achievements screen, first within the inner NavHostController. Only when
 * that returns false does it go through the NavController that Navigation.findNavController finds
 * from the ComposeView. Each variant branch runs the same steps and returns Unit.INSTANCE.
 */
package achievements.nav;

import androidx.compose.ui.platform.ComposeView;
import androidx.navigation.NavController;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.galnelio.feature_achievements.mvvm.AchievementsFragment;

public final class NavigateUpLambda implements Function0<Unit> {
    public final int variant;
    public final NavHostController navController;
    public final ComposeView view;

    public NavigateUpLambda(AchievementsFragment fragment, NavHostController navController, ComposeView view, int variant) {
        this.variant = variant;
        this.navController = navController;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Variants 0, 1 and every other value behave the same, so the stored variant has no effect
        // on the result.
        switch (this.variant) {
            case 0: {
                // findNavController runs before navigateUp, so it throws IllegalStateException
                // when the view has no NavController, even if the inner controller could have
                // handled the step.
                NavController parentController = Navigation.findNavController(this.view);
                // Only when the inner controller can't go up is the view's controller asked to.
                if (!this.navController.navigateUp()) {
                    parentController.navigateUp();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                NavController parentController = Navigation.findNavController(this.view);
                if (!this.navController.navigateUp()) {
                    parentController.navigateUp();
                }
                return Unit.INSTANCE;
            }
            default: {
                NavController parentController = Navigation.findNavController(this.view);
                if (!this.navController.navigateUp()) {
                    parentController.navigateUp();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
