/*
 * Captures every argument of one MediaBlock call so the call can be repeated later with whatever
 * Composer it is invoked with. invoke ignores its second argument and rebuilds the first flags
 * word from the stored changed value, while changed1 is forwarded as stored.
 */
package app.ui.audio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.list.ImmutableList;
import ru.galnelio.core_common.compose.media.MediaItemState;
import ru.galnelio.feature_post.ui.block.MediaBlockKt;

public final class MediaBlockContent implements Function2 {
    public final Modifier modifier;
    public final ImmutableList items;
    public final ImmutableList otherItems;
    /**
     * Media item state passed to MediaBlock as its fourth argument, between the two lists and the
     * zoomed flag.
     */
    public final MediaItemState val;
    public final boolean zoomed;
    public final int position;
    public final boolean active;
    public final Function1 onAction;
    public final Function1 onSelect;
    public final int changed;
    public final int changed1;

    public MediaBlockContent(Modifier modifier, ImmutableList items, ImmutableList otherItems, MediaItemState mediaItemState,
            boolean zoomed, int position, boolean active, Function1 onAction, Function1 onSelect, int changed, int changed1) {
        this.modifier = modifier;
        this.items = items;
        this.otherItems = otherItems;
        this.val = mediaItemState;
        this.zoomed = zoomed;
        this.position = position;
        this.active = active;
        this.onAction = onAction;
        this.onSelect = onSelect;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // The low bit is set before conversion, so a stored changed of 4 is passed to
        // updateChangedFlags as 5, and a stored 5 stays 5.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        MediaBlockKt.MediaBlock(modifier, items, otherItems, val, zoomed, position, active, onAction, onSelect, composer,
                changedFlags, changed1);
        return Unit.INSTANCE;
    }
}
