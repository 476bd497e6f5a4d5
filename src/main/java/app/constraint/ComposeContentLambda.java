/*
 * Defers a SimpleToolbar or MessageDialog call until invoke receives a composer and a changed
 * value. The constructor stores the call's arguments in untyped fields, and kind chooses which
 * call they are cast to, so callers must supply the types that kind expects; invoke returns Unit.
 */
package app.constraint;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import ru.galnelio.core_common.compose.dialog.MessageDialogKt;
import ru.galnelio.core_common.compose.toolbar.SimpleToolbarKt;
import ru.galnelio.core_utils.text.Text;

public final class ComposeContentLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Function3 content;
    public final Function extra;
    /**
     * changedFlags and changedExtra swap roles by kind: for kind 0 changedFlags is the changed
     * value and changedExtra the defaults, for any other kind the reverse.
     */
    public final int changedFlags;
    public final int changedExtra;

    public ComposeContentLambda(Object first, Object second, Function3 content, Function extra, int changedFlags, int changedExtra, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.content = content;
        this.extra = extra;
        this.changedFlags = changedFlags;
        this.changedExtra = changedExtra;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // kind 0 recomposes the toolbar, any other kind the message dialog
        switch (kind) {
            case 0: {
                Modifier modifier = (Modifier) first;
                Function3 background = (Function3) second;
                Function3 leftIcon = (Function3) extra;

                // The Integer cast on the next line only checks the argument's type, throwing
                // ClassCastException on another type and NullPointerException on null; its value
                // is never used.
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();

                // Bit 0 is always set before updateChangedFlags, so 6 becomes 7 and 7 stays 7.
                int changed = changedFlags | 1;
                int defaults = changedExtra;

                SimpleToolbarKt.SimpleToolbar(modifier, background, content, leftIcon, composer, RecomposeScopeImplKt.updateChangedFlags(changed), defaults);
                return Unit.INSTANCE;
            }
            default: {
                String text = (String) first;
                Text title = (Text) second;
                ComposableLambdaImpl icon = (ComposableLambdaImpl) content;
                Function0 action = (Function0) extra;

                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();

                // The String from first is passed as the first MessageDialog argument and the Text
                // from second as the second.
                Text dialogText = title;
                String dialogTitle = text;
                int changed = changedExtra | 1;
                int defaults = changedFlags;

                MessageDialogKt.MessageDialog(dialogTitle, dialogText, icon, action, defaults, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
        }
    }
}
