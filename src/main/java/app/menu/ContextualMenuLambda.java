/*
 * Re-runs ContextualMenu with the modifier, colours, dismiss flag, dismiss callback and content
 * captured at construction. The flags passed to invoke are ignored; the stored changedFlags with
 * its lowest bit set goes through updateChangedFlags, and defaultFlags is forwarded unchanged as
 * the final argument.
 */
package app.menu;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.contextualMenu.ContextualMenuKt;

public final class ContextualMenuLambda implements Function2 {
    public final Modifier modifier;

    /**
     * Compose colours are packed into a long, which is why both colour fields are long rather than
     * an object.
     */
    public final long backgroundColor;

    public final boolean dismissOnClick;

    public final long contentColor;

    public final Function0<Unit> onDismiss;

    public final ComposableLambdaImpl content;

    /**
     * Used only as the base for the forwarded flags. For example, 0 becomes 0 | 1 = 1 before
     * updateChangedFlags.
     */
    public final int changedFlags;

    /**
     * Passed through untouched as the last argument of ContextualMenu.
     */
    public final int defaultFlags;

    public ContextualMenuLambda(Modifier modifier, long backgroundColor,
                                boolean dismissOnClick, long contentColor,
                                Function0<Unit> onDismiss, ComposableLambdaImpl content,
                                int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.backgroundColor = backgroundColor;
        this.dismissOnClick = dismissOnClick;
        this.contentColor = contentColor;
        this.onDismiss = onDismiss;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object object1, Object object2) {
        Composer $composer = (Composer) object1;
        ((Integer) object2).intValue();
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Composer composer = $composer;
        // The argument order must match ContextualMenu exactly, because the two longs could be
        // swapped without any compile error.
        ContextualMenuKt.ContextualMenu(this.modifier, this.backgroundColor,
        this.dismissOnClick, this.contentColor,
        this.onDismiss, this.content, composer, $changed, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
