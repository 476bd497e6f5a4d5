/*
 * Draws the achievement viewer screen for one Composer pass. It reads the url from the state given
 * to the constructor, the model header pair, and the title, description, isOwnAchievement and
 * isProcessing states from viewModel. It then passes them with four callbacks to
 * AchievementViewerScreenKt.AchievementViewerContent. The callbacks are function references to
 * onWebviewError, onSetModelSize, onShareClicked and onBackClicked on viewModel. Each is built
 * only when composer.z(viewModel) is true or composer.x() returns Composer.Companion.b, then
 * handed to composer.q. When composer.p returns false the whole body is skipped and composer.F
 * runs.
 */
package ru.galnelio.feature_achievements.mvvm.achievementViewer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.runtime.State;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class AchievementViewerScreenLambda implements Function2 {
    public final AchievementViewerViewModel viewModel;
    /**
     * State holding the url string; it is read with getValue on every pass and is the only value
     * not taken from viewModel.
     */
    public final State urlState;

    public AchievementViewerScreenLambda(AchievementViewerViewModel viewModel, MutableState mutableState) {
        this.viewModel = viewModel;
        this.urlState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changedFlags = ((Integer) changedArg).intValue();
        // changedFlags 2 yields composer.p(0, false) and changedFlags 1 yields composer.p(1,
        // true); only a true result runs the reads below.
        if (composer.p(changedFlags & 1, (changedFlags & 3) != 2)) {
            OpaqueKey opaqueKey = ComposerKt.a_3;
            AchievementViewerScreenLambda achievementViewerScreenLambda = this;
            String url = (String) achievementViewerScreenLambda.urlState.getValue();
            // Read through a plain getter, unlike the fields below, which are cast to
            // SnapshotMutableStateImpl before getValue.
            Pair<String, String> modelPair = achievementViewerScreenLambda.viewModel.getModelHeader();
            String title = (String) ((SnapshotMutableStateImpl) achievementViewerScreenLambda.viewModel.title).getValue();
            AnnotatedString annotatedString = (AnnotatedString) ((SnapshotMutableStateImpl) achievementViewerScreenLambda.viewModel.description).getValue();
            // Unboxing throws NullPointerException if the state holds null, so isOwnAchievement
            // and isProcessing must always hold a Boolean.
            boolean isOwnAchievement = ((Boolean) ((SnapshotMutableStateImpl) achievementViewerScreenLambda.viewModel.isOwnAchievement).getValue()).booleanValue();
            boolean isProcessing = ((Boolean) ((SnapshotMutableStateImpl) achievementViewerScreenLambda.viewModel.isProcessing).getValue()).booleanValue();
            boolean viewModelChanged = composer.z(achievementViewerScreenLambda.viewModel);
            AchievementViewerViewModel achievementViewerViewModel = achievementViewerScreenLambda.viewModel;
            Object webviewErrorCallback = composer.x();
            if (viewModelChanged || webviewErrorCallback == Composer.Companion.b) {
                // Arity 1 because onWebviewError takes one String, per its descriptor;
                // onSetModelSize below likewise takes one int.
                webviewErrorCallback = new AchievementViewerScreenKt$AchievementViewerScreen$3$1$1(1, achievementViewerViewModel, AchievementViewerViewModel.class, "onWebviewError", "onWebviewError(Ljava/lang/String;)V", 0);
                composer.q(webviewErrorCallback);
            }
            Function1 onWebviewError = (Function1) ((KFunction) webviewErrorCallback);
            boolean viewModelChanged2 = composer.z(achievementViewerScreenLambda.viewModel);
            AchievementViewerViewModel achievementViewerViewModel2 = achievementViewerScreenLambda.viewModel;
            Object modelSizeCallback = composer.x();
            if (viewModelChanged2 || modelSizeCallback == Composer.Companion.b) {
                modelSizeCallback = new AchievementViewerScreenKt$AchievementViewerScreen$3$2$1(1, achievementViewerViewModel2, AchievementViewerViewModel.class, "onSetModelSize", "onSetModelSize(I)V", 0);
                composer.q(modelSizeCallback);
            }
            Function1 onSetModelSize = (Function1) ((KFunction) modelSizeCallback);
            boolean viewModelChanged3 = composer.z(achievementViewerScreenLambda.viewModel);
            AchievementViewerViewModel achievementViewerViewModel3 = achievementViewerScreenLambda.viewModel;
            Object shareClick = composer.x();
            if (viewModelChanged3 || shareClick == Composer.Companion.b) {
                // Zero-arity references for onShareClicked and onBackClicked, since both methods
                // take no arguments.
                shareClick = new AchievementViewerScreenKt$AchievementViewerScreen$3$3$1(0, achievementViewerViewModel3, AchievementViewerViewModel.class, "onShareClicked", "onShareClicked()V", 0);
                composer.q(shareClick);
            }
            Function0 onShareClicked = (Function0) ((KFunction) shareClick);
            boolean viewModelChanged4 = composer.z(achievementViewerScreenLambda.viewModel);
            AchievementViewerScreenLambda achievementViewerScreenLambda2 = this;
            Object backClick = composer.x();
            if (viewModelChanged4 || backClick == Composer.Companion.b) {
                // achievementViewerScreenLambda2 is this, so the reference binds the same
                // viewModel checked by composer.z above.
                backClick = new AchievementViewerScreenKt$AchievementViewerScreen$3$4$1(0, achievementViewerScreenLambda2.viewModel, AchievementViewerViewModel.class, "onBackClicked", "onBackClicked()V", 0);
                composer.q(backClick);
            }
            // Argument order must match AchievementViewerContent: the four callbacks follow the
            // six state values.
            AchievementViewerScreenKt.AchievementViewerContent(url, modelPair, title, annotatedString, isOwnAchievement, isProcessing, onWebviewError, onSetModelSize, onShareClicked, (Function0) ((KFunction) backClick), composer, 0);
        } else {
            composer.F();
        }
        return Unit.a;
    }
}
