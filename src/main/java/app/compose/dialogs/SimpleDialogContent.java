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

/**
 * Re-invokes SimpleDialog with the captured contents, dismiss callback, paddings and flags.
 */
public final class SimpleDialogContent implements Function2 {
    public final Function3 $titleContent;
    public final Function3 $bodyContent;
    public final ComposableLambdaImpl $actionsContent;
    public final Function0 $onDismiss;
    public final PaddingValues $titlePadding;
    public final PaddingValues $bodyPadding;
    public final PaddingValues $actionsPadding;
    public final int $changed;
    public final int $changed1;

    public SimpleDialogContent(Function3 function3, Function3 function32, ComposableLambdaImpl function33, Function0 function0, PaddingValues paddingValues, PaddingValues paddingValues2, PaddingValues paddingValues3, int i, int i2) {
        this.$titleContent = function3;
        this.$bodyContent = function32;
        this.$actionsContent = function33;
        this.$onDismiss = function0;
        this.$titlePadding = paddingValues;
        this.$bodyPadding = paddingValues2;
        this.$actionsPadding = paddingValues3;
        this.$changed = i;
        this.$changed1 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The low bit of the captured flags is set before updateChangedFlags, so 6 becomes 7
        // and 7 stays 7.
        int iA = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        // $changed1 is passed as captured, without the low bit being set.
        SimpleDialogKt.SimpleDialog(this.$titleContent, this.$bodyContent, (Function3) this.$actionsContent, this.$onDismiss, this.$titlePadding, this.$bodyPadding, this.$actionsPadding, composer, iA, this.$changed1);
        return Unit.INSTANCE;
    }
}
