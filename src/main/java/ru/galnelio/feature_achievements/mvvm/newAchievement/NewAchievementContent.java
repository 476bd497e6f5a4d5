/*
 * Composable lambda body for the new-achievement screen. Each invoke reads the model path from the
 * captured state, and the model pair, title and description from the view model, then calls
 * NewAchievementScreenKt.NewAchievementContent with them. View model callbacks are passed down as
 * remembered method references. Each reference sits in its own composer slot in a fixed order, so
 * the four remember blocks must keep this order between recompositions.
 */
package ru.galnelio.feature_achievements.mvvm.newAchievement;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.LinearGradient;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import ru.galnelio.core_common.compose.insets.InsetsKt;

/**
 * Compose calls invoke with a Composer and an int of change flags; every other input comes from
 * the three fields set at construction.
 */
public final class NewAchievementContent implements Function2 {
    public final LinearGradient gradient;
    public final NewAchievementViewModel viewModel;
    /**
     * Stored as a read-only State even though a MutableState is passed in, since only getValue is
     * used here.
     */
    public final State state;

    public NewAchievementContent(LinearGradient gradient, NewAchievementViewModel viewModel, MutableState state) {
        this.gradient = gradient;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = (Integer) changedArg;
        // The second argument is false only when the low two bits of $changed equal 2. For
        // example, 2 or 6 give false, while 1 or 3 give true.
        if ($composer.p($changed & 1, ($changed & 3) != 2)) {
            OpaqueKey opaqueKey = ComposerKt.a_3;
            // The chain starts from Modifier.Companion, adds the SizeKt call with 1.0F and the
            // BackgroundKt call with the gradient, and wraps the result in insetsPadding last.
            Modifier modifier = InsetsKt.insetsPadding(BackgroundKt.a(SizeKt.c(Modifier.Companion, 1.0F), this.gradient, null, 6));
            // Reading the state during composition subscribes this scope, so a new model path
            // makes Compose run this lambda again.
            String modelPath = (String) this.state.getValue();
            NewAchievementViewModel newAchievementViewModel = this.viewModel;
            Pair<String, String> pair = newAchievementViewModel.modelDelegate.getModel();
            // Title and description are read from snapshot state on the view model, so a change to
            // either also triggers recomposition.
            String title = (String) ((SnapshotMutableStateImpl) newAchievementViewModel.title).getValue();
            AnnotatedString description = (AnnotatedString) ((SnapshotMutableStateImpl) newAchievementViewModel.description).getValue();
            // Method references to the view model are remembered and recreated only when it changes
            Boolean changed = Boolean.valueOf($composer.z(newAchievementViewModel));
            NewAchievementViewModel newAchievementViewModel2 = this.viewModel;
            Object remembered = $composer.rememberedValue();
            // A fresh reference is built on first composition, when the slot holds
            // Composer.Companion.b, or when the z check on the view model returns true.
            if (changed.booleanValue() || remembered == Composer.Companion.b) {
                // The leading 1 matches the one-argument Function1 this becomes, and the
                // descriptor records a String parameter and a void return.
                NewAchievementScreenKt$NewAchievementScreen$3$1$1 webviewErrorReference = new NewAchievementScreenKt$NewAchievementScreen$3$1$1(1, newAchievementViewModel2, NewAchievementViewModel.class, "onWebviewError", "onWebviewError(Ljava/lang/String;)V", 0);
                $composer.updateRememberedValue(webviewErrorReference);
                remembered = webviewErrorReference;
            }
            // The cast through KFunction only changes the static type; the same object is passed
            // down.
            Function1 onWebviewError = (Function1) (KFunction) remembered;
            Boolean changed2 = Boolean.valueOf($composer.z(newAchievementViewModel2));
            Object remembered2 = $composer.rememberedValue();
            if (changed2.booleanValue() || remembered2 == Composer.Companion.b) {
                // Same pattern, with an int parameter matching onSetModelSize(I)V.
                NewAchievementScreenKt$NewAchievementScreen$3$2$1 setModelSizeReference = new NewAchievementScreenKt$NewAchievementScreen$3$2$1(1, newAchievementViewModel2, NewAchievementViewModel.class, "onSetModelSize", "onSetModelSize(I)V", 0);
                $composer.updateRememberedValue(setModelSizeReference);
                remembered2 = setModelSizeReference;
            }
            Function1 onSetModelSize = (Function1) (KFunction) remembered2;
            Boolean changed3 = Boolean.valueOf($composer.z(newAchievementViewModel2));
            Object remembered3 = $composer.rememberedValue();
            if (changed3.booleanValue() || remembered3 == Composer.Companion.b) {
                // Arity 0 here, so the result is cast to Function0 below rather than Function1.
                NewAchievementScreenKt$NewAchievementScreen$3$3$1 openMyAchievementsReference = new NewAchievementScreenKt$NewAchievementScreen$3$3$1(0, newAchievementViewModel2, NewAchievementViewModel.class, "onOpenMyAchievementsClicked", "onOpenMyAchievementsClicked()V", 0);
                $composer.updateRememberedValue(openMyAchievementsReference);
                remembered3 = openMyAchievementsReference;
            }
            Function0 onOpenMyAchievements = (Function0) (KFunction) remembered3;
            Boolean changed4 = Boolean.valueOf($composer.z(newAchievementViewModel2));
            Object remembered4 = $composer.rememberedValue();
            if (changed4.booleanValue() || remembered4 == Composer.Companion.b) {
                NewAchievementScreenKt$NewAchievementScreen$3$4$1 backReference = new NewAchievementScreenKt$NewAchievementScreen$3$4$1(0, newAchievementViewModel2, NewAchievementViewModel.class, "onBackClicked", "onBackClicked()V", 0);
                $composer.updateRememberedValue(backReference);
                remembered4 = backReference;
            }
            // The back reference is cast inline, and the trailing 0 is passed as the callee's
            // change flags.
            NewAchievementScreenKt.NewAchievementContent(modifier, modelPath, pair, title, description, onWebviewError, onSetModelSize, onOpenMyAchievements, (Function0) (KFunction) remembered4, $composer, 0);
        } else {
            // Skips composing this group and keeps what it produced last time.
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
