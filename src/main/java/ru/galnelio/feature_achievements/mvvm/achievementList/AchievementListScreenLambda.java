/*
 * Draws the achievement list screen for one Composer pass. It reads the toolbar state from
 * viewModel and the screen state given to the constructor, builds three callbacks bound to
 * viewModel, and passes all five to AchievementListScreenKt.AchievementListContent. Each callback
 * is a function reference to onToolbarEndIconClicked, onAchievementClicked or onBackClicked. It is
 * created only when composer.z(viewModel) is true or composer.x() returns Composer.Companion.b,
 * and each new one is handed to composer.q. When composer.p returns false, nothing is read or
 * built and composer.F is called instead.
 */
package ru.galnelio.feature_achievements.mvvm.achievementList;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import ru.galnelio.feature_achievements.model.AchievementListScreenState;
import ru.galnelio.feature_achievements.model.AchievementListToolbarState;

public final class AchievementListScreenLambda implements Function2 {
    /**
     * Source of the toolbar state and the target of every click callback.
     */
    public final AchievementListViewModel viewModel;
    /**
     * Screen state read with getValue on every pass and passed on unchanged.
     */
    public final State screenState;

    public AchievementListScreenLambda(AchievementListViewModel viewModel, MutableState mutableState) {
        this.viewModel = viewModel;
        this.screenState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changedFlags = ((Integer) changedArg).intValue();
        // Worked flags: changedFlags 2 gives composer.p(0, false) and changedFlags 3 gives
        // composer.p(1, true); when p returns false the body is skipped and composer.F runs.
        if (composer.p(changedFlags & 1, (changedFlags & 3) != 2)) {
            OpaqueKey opaqueKey = ComposerKt.a_3;
            AchievementListToolbarState achievementListToolbarState = (AchievementListToolbarState) ((SnapshotMutableStateImpl) this.viewModel.toolbarState).getValue();
            AchievementListScreenState achievementListScreenState = (AchievementListScreenState) this.screenState.getValue();
            AchievementListViewModel achievementListViewModel = this.viewModel;
            boolean viewModelChanged = composer.z(achievementListViewModel);
            Object toolbarEndIconClick = composer.x();
            // The reference comparison with Composer.Companion.b decides whether a new function
            // reference must be built; otherwise the object from composer.x is reused as is.
            if (viewModelChanged || toolbarEndIconClick == Composer.Companion.b) {
                toolbarEndIconClick = new AchievementListScreenKt$AchievementListScreen$3$1$1(0, achievementListViewModel, AchievementListViewModel.class, "onToolbarEndIconClicked", "onToolbarEndIconClicked()V", 0);
                composer.q(toolbarEndIconClick);
            }
            Function0 onToolbarEndIconClicked = (Function0) ((KFunction) toolbarEndIconClick);
            AchievementListViewModel achievementListViewModel2 = this.viewModel;
            boolean viewModelChanged2 = composer.z(achievementListViewModel2);
            Object achievementClick = composer.x();
            if (viewModelChanged2 || achievementClick == Composer.Companion.b) {
                // Arity 1 because onAchievementClicked takes a single long argument, per its
                // descriptor.
                achievementClick = new AchievementListScreenKt$AchievementListScreen$3$2$1(1, achievementListViewModel2, AchievementListViewModel.class, "onAchievementClicked", "onAchievementClicked(J)V", 0);
                composer.q(achievementClick);
            }
            Function1 onAchievementClicked = (Function1) ((KFunction) achievementClick);
            AchievementListViewModel achievementListViewModel3 = this.viewModel;
            boolean viewModelChanged3 = composer.z(achievementListViewModel3);
            Object backClick = composer.x();
            if (viewModelChanged3 || backClick == Composer.Companion.b) {
                backClick = new AchievementListScreenKt$AchievementListScreen$3$3$1(0, achievementListViewModel3, AchievementListViewModel.class, "onBackClicked", "onBackClicked()V", 0);
                composer.q(backClick);
            }
            AchievementListScreenKt.AchievementListContent(achievementListToolbarState, achievementListScreenState, onToolbarEndIconClicked, onAchievementClicked, (Function0) ((KFunction) backClick), composer, 0);
        } else {
            composer.F();
        }
        return Unit.a;
    }
}
