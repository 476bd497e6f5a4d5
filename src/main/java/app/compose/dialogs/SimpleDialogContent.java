/*
 * Holds every argument of one SimpleDialog call and, when invoked with a Composer, calls
 * SimpleDialog again with those same arguments, so the dialog can be re-run later. The second
 * invoke argument is only unboxed as a check. The flags passed on come from the captured values.
 */
package app.compose.dialogs;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import ru.galnelio.core_common.compose.dialog.SimpleDialogKt;

public final class SimpleDialogContent implements Function2 {
    public final Function3 $titleContent;
    public final Function3 $bodyContent;
    public final ComposableLambdaImpl $actionsContent;
    public final Function0 $onDismiss;
    public final PaddingValues $titlePadding;
    public final PaddingValues $bodyPadding;
    public final PaddingValues $actionsPadding;
    /**
     * $changed is adjusted before it is reused in invoke, while $changed1 is forwarded exactly as
     * captured.
     */
    public final int $changed;
    public final int $changed1;

    public SimpleDialogContent(Function3 titleContent, Function3 bodyContent, ComposableLambdaImpl actionsContent, Function0 onDismiss, PaddingValues titlePadding, PaddingValues bodyPadding, PaddingValues actionsPadding, int changed, int changed1) {
        this.$titleContent = titleContent;
        this.$bodyContent = bodyContent;
        this.$actionsContent = actionsContent;
        this.$onDismiss = onDismiss;
        this.$titlePadding = titlePadding;
        this.$bodyPadding = bodyPadding;
        this.$actionsPadding = actionsPadding;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // A first argument that is not a Composer throws ClassCastException here, and a null or
        // non-Integer second argument fails on the next line.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The low bit of the captured flags is set before updateChangedFlags, so 6 becomes 7
        // and 7 stays 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        // $actionsContent is stored as ComposableLambdaImpl but SimpleDialog takes a Function3,
        // hence the cast. The other values go through in declaration order.
        SimpleDialogKt.SimpleDialog(this.$titleContent, this.$bodyContent, (Function3) this.$actionsContent, this.$onDismiss, this.$titlePadding, this.$bodyPadding, this.$actionsPadding, composer, changed, this.$changed1);
        return Unit.INSTANCE;
    }
}
