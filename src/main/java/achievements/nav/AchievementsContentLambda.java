/*
 * Builds the Compose content for the achievements screen as a Function2 that takes a Composer and
 * an Integer of change flags. Variant 0 wraps a new instance of this class, with variant 1, in
 * ThemeKt.AppMaterialTheme. Any other variant creates a NavHostController, picks the start route
 * from the fragment's parameter, and hands the route, four cached Function1 values and a
 * NavHostCallbackLambda to NavHostKt.b. The fragment and ComposeView pass unchanged from the outer
 * instance to the inner one and then into the graph callback. Both branches return Unit.a.
 */
package achievements.nav;

import app.ui.lambdas.NavHostCallbackLambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion$Empty$1;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigator;
import androidx.navigation.compose.NavHostControllerKt;
import androidx.navigation.compose.NavHostKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

import lambdas.MultiCaseLambda1;

import ru.galnelio.core_theme.ThemeKt;
import ru.galnelio.feature_achievements.model.AchievementsFragmentParam;
import ru.galnelio.feature_achievements.mvvm.AchievementsFragment;
import ru.galnelio.feature_achievements.mvvm.Screen;

public final class AchievementsContentLambda implements Function2 {
    /**
     * Selects the branch in invoke: 0 runs the themed wrapper, and every other value runs the
     * navigation content.
     */
    public final int variant;
    public final AchievementsFragment fragment;
    public final ComposeView view;

    public AchievementsContentLambda(AchievementsFragment fragment, ComposeView view, int variant) {
        this.variant = variant;
        this.fragment = fragment;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Function1 enterTransition;
        Function1 exitTransition;
        Function1 popEnterTransition;
        Function1 popExitTransition;
        Object destination;
        int currentVariant = this.variant;
        AchievementsFragment achievementsFragment = this.fragment;
        ComposeView composeView = this.view;
        // The nested instance gets this variant, so the wrapper's content always takes the default
        // branch.
        int contentVariant = 1;
        boolean defaultExecute = false;
        switch (currentVariant) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                KProperty<Object>[] delegatedProperties = AchievementsFragment.delegatedProperties;
                // Both branches pass composer.p bit 0 of changed, and whether bits 0 and 1 differ
                // from 2. When p returns false, the branch calls F and does nothing else. For
                // example, changed = 2 gives (2 & 3) == 2, so the second argument is false, while
                // changed = 3 gives true.
                if (!composer.p(changed & 1, (changed & 3) != 2 ? true : defaultExecute)) {
                    composer.F();
                    break;
                } else {
                    OpaqueKey opaqueKey = ComposerKt.a_3;
                    // The inner instance is wrapped by ComposableLambdaKt.b under a fixed key
                    // before it reaches AppMaterialTheme, so the theme call never sees the raw
                    // Function2.
                    ThemeKt.AppMaterialTheme(null, ComposableLambdaKt.b(2108475502, new AchievementsContentLambda(achievementsFragment, composeView, contentVariant), composer), composer, 48, 1);
                    break;
                }
            default:
                Composer navComposer = (Composer) composerArg;
                int navChanged = ((Integer) changedArg).intValue();
                KProperty<Object>[] navDelegatedProperties = AchievementsFragment.delegatedProperties;
                if (!navComposer.p(navChanged & 1, (navChanged & 3) != 2 ? true : defaultExecute)) {
                    navComposer.F();
                    break;
                } else {
                    OpaqueKey navOpaqueKey = ComposerKt.a_3;
                    NavHostController navController = NavHostControllerKt.a(new Navigator[0], navComposer);
                    // The value of paramLazy decides the start screen: List gives
                    // ACHIEVEMENT_LIST, Achievement gives ACHIEVEMENT_VIEWER and New gives
                    // NEW_ACHIEVEMENT. Any other subtype, or null (which fails every instanceof),
                    // throws NoWhenBranchMatchedException.
                    AchievementsFragmentParam achievementsFragmentParam = (AchievementsFragmentParam) achievementsFragment.paramLazy.getValue();
                    if (achievementsFragmentParam instanceof AchievementsFragmentParam.List) {
                        destination = Screen.Destination.ACHIEVEMENT_LIST;
                    } else if (achievementsFragmentParam instanceof AchievementsFragmentParam.Achievement) {
                        destination = Screen.Destination.ACHIEVEMENT_VIEWER;
                    } else if (achievementsFragmentParam instanceof AchievementsFragmentParam.New) {
                        destination = Screen.Destination.NEW_ACHIEVEMENT;
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                    String startRoute = ((Screen.Destination) destination).route;
                    // Each of the four Function1 values is read with x and compared by identity to
                    // Composer.Companion.b. Only on a match is a new MultiCaseLambda1 built, with
                    // cases 6 through 9 in turn, and passed to q, so later calls reuse the stored
                    // object.
                    Object rememberedEnter = navComposer.x();
                    Composer.a.getClass();
                    Composer$Companion$Empty$1 emptyMarker = Composer.Companion.b;
                    if (rememberedEnter == emptyMarker) {
                        rememberedEnter = new MultiCaseLambda1(6);
                        navComposer.q(rememberedEnter);
                    }
                    enterTransition = (Function1) rememberedEnter;
                    Object rememberedExit = navComposer.x();
                    if (rememberedExit == emptyMarker) {
                        rememberedExit = new MultiCaseLambda1(7);
                        navComposer.q(rememberedExit);
                    }
                    exitTransition = (Function1) rememberedExit;
                    Object rememberedPopEnter = navComposer.x();
                    if (rememberedPopEnter == emptyMarker) {
                        rememberedPopEnter = new MultiCaseLambda1(8);
                        navComposer.q(rememberedPopEnter);
                    }
                    popEnterTransition = (Function1) rememberedPopEnter;
                    Object rememberedPopExit = navComposer.x();
                    if (rememberedPopExit == emptyMarker) {
                        rememberedPopExit = new MultiCaseLambda1(9);
                        navComposer.q(rememberedPopExit);
                    }
                    popExitTransition = (Function1) rememberedPopExit;
                    // The non-short-circuit | makes z run on all three objects in order on every
                    // call. With || the later calls would be skipped once one returned true.
                    boolean instancesChanged = navComposer.z(achievementsFragment) | navComposer.z(navController) | navComposer.z(composeView);
                    Object graphBuilder = navComposer.x();
                    // The graph callback is rebuilt when any z result is true or when x returns
                    // the marker. The transition values depend on the marker alone.
                    if (instancesChanged || graphBuilder == emptyMarker) {
                        graphBuilder = new NavHostCallbackLambda(achievementsFragment, navController, composeView, 8);
                        navComposer.q(graphBuilder);
                    }
                    // The same navController goes both as the first argument and, inside
                    // NavHostCallbackLambda with case 8, to the graph callback, so both use one
                    // controller instance.
                    NavHostKt.b(navController, startRoute, null, null, enterTransition, exitTransition, popEnterTransition, popExitTransition, (Function1) graphBuilder, navComposer, 115015680, 540);
                    break;
                }
        }
        return Unit.a;
    }
}
