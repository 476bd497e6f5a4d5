package achievements.nav;

import androidx.compose.ui.platform.ComposeView;
import androidx.navigation.NavController;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import ru.galnelio.feature_achievements.mvvm.AchievementsFragment;

/**
 * Back action shared by three variants that all run the same steps. The fragment argument only
 * selects the overload and is not stored.
 */
public final class NavigateUpLambda implements Function0 {
    public final int variant;
    public final NavHostController navController;
    public final ComposeView view;

    public NavigateUpLambda(AchievementsFragment fragment, NavHostController navController, ComposeView view, int variant) {
        this.variant = variant;
        this.navController = navController;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                KProperty<Object>[] delegatedProperties = AchievementsFragment.delegatedProperties;
                // The view's controller is looked up before the inner call, so the lookup happens
                // even when it ends up unused.
                NavController parentController = Navigation.a(this.view);
                // Only when the inner controller's f() returns false is f() forwarded to the
                // view's controller.
                if (!this.navController.f()) {
                    parentController.f();
                }
                return Unit.a;
            }
            case 1: {
                KProperty<Object>[] delegatedProperties = AchievementsFragment.delegatedProperties;
                NavController parentController = Navigation.a(this.view);
                if (!this.navController.f()) {
                    parentController.f();
                }
                return Unit.a;
            }
            default: {
                KProperty<Object>[] delegatedProperties = AchievementsFragment.delegatedProperties;
                NavController parentController = Navigation.a(this.view);
                if (!this.navController.f()) {
                    parentController.f();
                }
                return Unit.a;
            }
        }
    }
}
