/*
 * Defers a ToolbarIconItem call: the constructor captures all of its arguments, and invoke replays
 * them with the composer it is given, so the item can be supplied where a content lambda is
 * expected.
 */
package app.messages;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.toolbar.model.ToolbarIconItemKt;

public final class ToolbarIconItemContent implements Function2 {
    public final Modifier modifier;
    public final int iconRes;
    public final long tint;
    public final Function0 onClick;
    public final Function2 content;
    public final boolean enabled;
    public final boolean selected;
    public final int changed;
    /**
     * Passed through unchanged as the last ToolbarIconItem argument.
     */
    public final int defaultFlags;

    public ToolbarIconItemContent(Modifier modifier, int iconRes, long tint, Function0 onClick, Function2 content, boolean enabled, boolean selected, int changed, int defaultFlags) {
        this.modifier = modifier;
        this.iconRes = iconRes;
        this.tint = tint;
        this.onClick = onClick;
        this.content = content;
        this.enabled = enabled;
        this.selected = selected;
        // These are the stored changed flags from the original call. invoke ORs them with 1 and
        // ignores the changedArg it receives, so a stored 6, for example, becomes 7.
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        ToolbarIconItemKt.ToolbarIconItem(this.modifier, this.iconRes, this.tint, this.onClick, this.content, this.enabled, this.selected, composer, RecomposeScopeImplKt.a(this.changed | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
