/*
 * Holds a colour value, a dismiss callback and two booleans from construction. Each time it is
 * invoked as a Function2 with a Composer as the first argument, it hands them in that order, with
 * that Composer, to ModalBottomSheetKt.c. The fields are final, so repeated calls pass identical
 * values.
 */
package app.ui.callbacks3;

import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BottomSheetContent implements Function2 {
    public final long containerColor;
    public final Function0 onDismiss;
    public final boolean hasDragHandle;
    public final boolean isVisible;

    public BottomSheetContent(long token, Function0 elements, boolean address, boolean loop, int length) {
        this.containerColor = token;
        this.onDismiss = elements;
        this.hasDragHandle = address;
        this.isVisible = loop;
    }

    @Override
    public final Object invoke(Object mode, Object cur) {
        Composer library = (Composer) mode;
        // The flags are always updateChangedFlags(1), built from neither argument of invoke nor
        // any field.
        int attr = RecomposeScopeImplKt.updateChangedFlags(1);
        ModalBottomSheetKt.c(this.containerColor, this.onDismiss, this.hasDragHandle, this.isVisible, library, attr);
        return Unit.INSTANCE;
    }
}
