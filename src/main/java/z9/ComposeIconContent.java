/*
 * Composable lambda that draws a tinted icon from a drawable resource, with its size applied to
 * the modifier through ComposeJava.size. When the runtime lets it skip, it jumps to the end of the
 * group instead of drawing.
 */
package z9;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PainterResources_androidKt;

import app.compose.ComposeJava;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeIconContent implements Function2 {
    public final float size;
    public final int iconRes;
    public final long tint;

    public ComposeIconContent(int iconRes, long tint, float size) {
        this.size = size;
        this.iconRes = iconRes;
        this.tint = tint;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The second argument arrives as a boxed Integer of change flags from the caller. Its bits
        // feed the shouldExecute test below.
        int flags = (Integer) changedArg;
        // Draw the icon unless the composer allows skipping this group.
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            // The content description is null, so the icon carries no accessibility label.
            ComposeJava.Icon(PainterResources_androidKt.painterResource(this.iconRes, composer, 0), null, ComposeJava.size(Modifier.Companion, this.size), this.tint, composer, 392);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
