/*
 * Packs the arguments for one of two composable screens into a single Function2, so the Compose
 * runtime can later call it with a Composer and a changed-flags value. The constructor that is
 * used fixes caseIndex: 0 selects the editor toolbar and 1 selects the new-achievement screen.
 * Each constructor stores its arguments in the shared capture fields. invoke casts those fields
 * back using the same slot layout and forwards them to the matching composable. Each slot's type
 * depends on caseIndex, so any reordering in one constructor must be mirrored in the matching
 * branch of invoke.
 */
package app.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.Function;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.galnelio.feature_achievements.mvvm.newAchievement.NewAchievementScreenKt;
import ru.galnelio.feature_editor_ui.mvvm.EditorScreenKt;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorContextualMenuCallbacks;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorContextualMenuState;
import ru.galnelio.feature_editor_ui.mvvm.model.ToolbarState;

// Composable lambda holding nine captured values; caseIndex selects which content is composed.
public final class ContextualScreenLambda implements Function2 {
    /**
     * Slots D through H hold different types per case. In case 0 they are the toolbar state, menu
     * state, menu callbacks and the comments and memes handlers. In case 1 they are a Modifier,
     * the title, a Pair, the input text and an AnnotatedString error message.
     */
    public final Object captureD;
    public final Object captureE;
    public final Object captureF;
    public final Object captureG;
    public final Object captureH;
    /**
     * Typed as Function rather than a fixed arity because case 0 stores Function0 handlers here
     * and case 1 stores Function1 callbacks; invoke casts to whichever arity its branch expects.
     */
    public final Function captureI;
    public final Function captureJ;
    /**
     * B and C hold Function0 in both cases: the primary and secondary actions for the toolbar, or
     * claim and onClose for the achievement screen. invoke passes them on without a cast.
     */
    public final Function0 captureB;
    public final Function0 captureC;

    /**
     * Set to 0 or 1 by the constructors; invoke treats every value other than 0 as the
     * new-achievement case.
     */
    public final int caseIndex;


    public ContextualScreenLambda(ToolbarState toolbarState,
                                  final EditorContextualMenuState contextualMenuState,
                                  final EditorContextualMenuCallbacks contextualMenuCallbacks,
                                  final Function0 onPrimaryAction,
                                  final Function0 onSecondaryAction,
                                  final Function0 onOpenComments,
                                  final Function0 onOpenMemes,
                                  Function0 onOpenInfo,
                                  final Function0 onMoreAction,
                                  int flags) {
        this.caseIndex = 0;
        this.captureD = toolbarState;
        this.captureE = contextualMenuState;
        this.captureF = contextualMenuCallbacks;
        this.captureB = onPrimaryAction;
        this.captureC = onSecondaryAction;
        this.captureG = onOpenComments;
        this.captureH = onOpenMemes;
        this.captureI = onOpenInfo;
        this.captureJ = onMoreAction;
    }


    public ContextualScreenLambda(Modifier modifier,
                                  final String title,
                                  final Pair avatarUrl,
                                  final String inputText,
                                  final AnnotatedString errorMessage,
                                  Function1 onInputChange,
                                  Function1 onErrorDialogChange,
                                  final Function0 claim,
                                  Function0 onClose,
                                  final int flags) {
        // Puts claim and onClose into B and C so invoke can pass them as the eighth and ninth
        // screen arguments, just before the composer.
        this.caseIndex = 1;
        this.captureD = modifier;
        this.captureE = title;
        this.captureF = avatarUrl;
        this.captureG = inputText;
        this.captureH = errorMessage;
        this.captureI = onInputChange;
        this.captureJ = onErrorDialogChange;
        this.captureB = claim;
        this.captureC = onClose;
    }

    /**
     * Composes the content selected by caseIndex with the captured values.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer;
        Function0 claimAction;
        int changedFlags;
        if (this.caseIndex == 0) {
            ToolbarState toolbarState = (ToolbarState) this.captureD;
            EditorContextualMenuState menuState = (EditorContextualMenuState) this.captureE;
            EditorContextualMenuCallbacks menuCallbacks = (EditorContextualMenuCallbacks) this.captureF;
            Function0 openComments = (Function0) this.captureG;
            Function0 openMemes = (Function0) this.captureH;
            Function0 openInfo = (Function0) this.captureI;
            Function0 moreAction = (Function0) this.captureJ;
            composer = (Composer) composerArg;
            // updateChangedFlags(1) supplies the changed-flags argument for EditorToolbar; it is
            // computed before the call rather than taken from changedArg.
            changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
            EditorScreenKt.EditorToolbar(toolbarState, menuState, menuCallbacks, this.captureB, this.captureC, openComments, openMemes, openInfo, moreAction, composer, changedFlags);
        } else {
            Modifier modifier = (Modifier) this.captureD;
            String title = (String) this.captureE;
            Pair value = (Pair) this.captureF;
            String inputText = (String) this.captureG;
            AnnotatedString errorMessage = (AnnotatedString) this.captureH;
            Function1 onInputChange = (Function1) this.captureI;
            Function1 onErrorDialogChange = (Function1) this.captureJ;
            composer = (Composer) composerArg;
            changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
            claimAction = this.captureB;

            NewAchievementScreenKt.NewAchievementScreen(modifier, title, value, inputText, errorMessage, onInputChange,
                    onErrorDialogChange, claimAction, this.captureC, composer, changedFlags);
        }

        // Returns Unit.INSTANCE, because the lambda's only effect is the composition performed
        // above.
        return Unit.INSTANCE;
    }

}
