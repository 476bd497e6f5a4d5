/*
 * Renders one of several error dialogs from a message text and an action, the dialog picked by a
 * variant fixed at construction. invoke takes the Composer and the caller's flags, unboxes the
 * flags and drops them. It calls the chosen dialog composable with the stored text and action and
 * the flag value updateChangedFlags(49), then returns Unit. Variants 1 and 2 render the same
 * EditPersonErrorDialog.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_utils.text.Text;
import ru.galnelio.feature_editor_ui.mvvm.editButton.EditButtonScreenKt;
import ru.galnelio.feature_editor_ui.mvvm.editPerson.EditPersonScreenKt;
import ru.galnelio.feature_nickname.mvvm.components.NicknameErrorDialogKt;
import ru.galnelio.feature_notifications.bans.components.BannedContentErrorDialogKt;
import ru.galnelio.feature_statistics.mvvm.components.StatisticsErrorDialogKt;

public final class ErrorDialogLambda implements Function2 {
    /**
     * 0 to 4 select specific dialogs; 5 and every other value, negatives included, reach the
     * default branch.
     */
    public final int variant;
    public final Text text;
    /**
     * Passed straight through to the dialog; this class never invokes it itself.
     */
    public final Function0 action;

    /**
     * The dialog is chosen by variantId, not by ignored.
     */
    public ErrorDialogLambda(Text text, Function0 action, int ignored, int variantId) {
        this.variant = variantId;
        this.text = text;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerValue, Object flagsValue) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerValue;
                ((Integer) flagsValue).intValue();
                // Every branch here passes 49, so all dialogs receive the same flag value
                // regardless of the caller's flags.
                EditButtonScreenKt.EditButtonErrorDialog(this.text, this.action, composer, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerValue;
                ((Integer) flagsValue).intValue();
                EditPersonScreenKt.EditPersonErrorDialog(this.text, this.action, composer2, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerValue;
                ((Integer) flagsValue).intValue();
                // Same call as variant 1; the two variants render identically.
                EditPersonScreenKt.EditPersonErrorDialog(this.text, this.action, composer3, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) composerValue;
                ((Integer) flagsValue).intValue();
                StatisticsErrorDialogKt.StatisticsErrorDialog(this.text, this.action, composer4, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) composerValue;
                ((Integer) flagsValue).intValue();
                // Variants 3 and 4 follow the same shape, differing only in the dialog composable
                // called.
                NicknameErrorDialogKt.NicknameErrorDialog(this.text, this.action, composer5, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            default:
                Composer composer6 = (Composer) composerValue;
                ((Integer) flagsValue).intValue();
                // Default: ErrorDialog is rendered for 5 and for any value not matched above.
                BannedContentErrorDialogKt.ErrorDialog(this.text, this.action, composer6, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
        }
    }
}
