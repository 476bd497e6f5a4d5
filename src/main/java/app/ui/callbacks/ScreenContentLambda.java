/*
 * Holds the arguments of one of two screen composables and replays them into it when invoked with
 * a Composer. The first constructor fixes variant 0 and captures the inputs for EditButtonContent;
 * the second fixes variant 1 and captures those for AchievementViewerContent. Two fields change
 * type by variant: modifierOrPair holds a Modifier or a Pair, and actionOrText holds a Function0
 * or an AnnotatedString. invoke casts each back according to the variant. The caller's flags are
 * unboxed and dropped, and each call passes updateChangedFlags(1) instead.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.galnelio.feature_achievements.mvvm.achievementViewer.AchievementViewerScreenKt;
import ru.galnelio.feature_editor_ui.mvvm.editButton.EditButtonScreenKt;

public final class ScreenContentLambda implements Function2 {
    /**
     * Set only by the constructors, to 0 or 1, so no other value reaches invoke.
     */
    public final int variant;
    /**
     * Modifier under variant 0, Pair under variant 1.
     */
    public final Object modifierOrPair;
    public final String firstText;
    public final String secondText;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Function0 firstAction;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Function0 secondAction;
    /**
     * Function0 under variant 0 (the trailing action), AnnotatedString under variant 1.
     */
    public final Object actionOrText;

    /**
     * The final int i is not stored. The fields reach EditButtonContent in the same order as this
     * constructor's parameters.
     */
    public ScreenContentLambda(Modifier modifier, String firstText, String secondText, boolean firstFlag, boolean secondFlag, Function0 firstAction, Function1 firstCallback, Function1 secondCallback, Function0 secondAction, Function0 trailingAction, int i) {
        this.variant = 0;
        this.modifierOrPair = modifier;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstAction = firstAction;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.secondAction = secondAction;
        this.actionOrText = trailingAction;
    }

    /**
     * The final int i is not stored. The field order matches AchievementViewerContent's
     * parameters, so "first" and "second" fill different argument slots than in variant 0.
     */
    public ScreenContentLambda(String firstText, Pair pair, String secondText, AnnotatedString annotatedString, boolean firstFlag, boolean secondFlag, Function1 firstCallback, Function1 secondCallback, Function0 firstAction, Function0 secondAction, int i) {
        this.variant = 1;
        this.firstText = firstText;
        this.modifierOrPair = pair;
        this.secondText = secondText;
        this.actionOrText = annotatedString;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public final Object invoke(Object composerValue, Object flagsValue) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerValue;
                ((Integer) flagsValue).intValue();
                // The Modifier and Function0 casts hold because only the first constructor sets
                // variant 0, and it stores those types.
                EditButtonScreenKt.EditButtonContent((Modifier) this.modifierOrPair, this.firstText, this.secondText, this.firstFlag, this.secondFlag, this.firstAction, this.firstCallback, this.secondCallback, this.secondAction, (Function0) this.actionOrText, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                // These casts hold because only the second constructor sets variant 1, and it
                // stores a Pair and an AnnotatedString in these fields.
                Pair pair = (Pair) this.modifierOrPair;
                AnnotatedString annotatedString = (AnnotatedString) this.actionOrText;
                Composer composer2 = (Composer) composerValue;
                ((Integer) flagsValue).intValue();
                AchievementViewerScreenKt.AchievementViewerContent(this.firstText, pair, this.secondText, annotatedString, this.firstFlag, this.secondFlag, this.firstCallback, this.secondCallback, this.firstAction, this.secondAction, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
