/*
 * Click handler for a media block. When invoked, it reads one entry of mediaItems at an index
 * fixed by kind, passes that item's id to onClick and discards whatever the callback returns.
 * Kinds 0 and 1 read index 2, kinds 4 and 5 read index 1, and kinds 2, 3, 6 and every other value
 * read index 0. Every branch also reads MediaBlockKt.arrangement into a local that is never used.
 */
package app.ui.audio;

import androidx.compose.foundation.layout.Arrangement;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.galnelio.core_common.compose.media.MediaItemState;
import ru.galnelio.feature_post.ui.block.MediaBlockKt;

public final class MediaClickAction implements Function0 {
    public final int kind;
    public final Function1 onClick;
    public final List mediaItems;

    /**
     * The list is the second constructor argument but the third field. It is read only when invoke
     * runs, so its size at that moment decides whether the lookup succeeds.
     */
    public MediaClickAction(int kind, List mediaItems, Function1 onClick) {
        this.kind = kind;
        this.onClick = onClick;
        this.mediaItems = mediaItems;
    }

    // Each kind passes the id of one fixed media item to the callback.
    @Override
    public final Object invoke() {
        int kind = this.kind;
        List mediaItems = this.mediaItems;
        Function1 onClick = this.onClick;
        switch (kind) {
            case 0:
                {
                    Arrangement.SpacedAligned spacedAligned = MediaBlockKt.arrangement;
                    // Example: with five items, kind 0 passes the id of the third item; with only
                    // two items, get(2) throws IndexOutOfBoundsException and onClick is not
                    // called.
                    onClick.invoke(((MediaItemState) mediaItems.get(2)).id);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Arrangement.SpacedAligned spacedAligned = MediaBlockKt.arrangement;
                    onClick.invoke(((MediaItemState) mediaItems.get(2)).id);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Arrangement.SpacedAligned spacedAligned = MediaBlockKt.arrangement;
                    // An entry that is not a MediaItemState makes the cast throw
                    // ClassCastException before the callback runs.
                    onClick.invoke(((MediaItemState) mediaItems.get(0)).id);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Arrangement.SpacedAligned spacedAligned = MediaBlockKt.arrangement;
                    onClick.invoke(((MediaItemState) mediaItems.get(0)).id);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Arrangement.SpacedAligned spacedAligned = MediaBlockKt.arrangement;
                    onClick.invoke(((MediaItemState) mediaItems.get(1)).id);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    Arrangement.SpacedAligned spacedAligned = MediaBlockKt.arrangement;
                    onClick.invoke(((MediaItemState) mediaItems.get(1)).id);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    Arrangement.SpacedAligned spacedAligned = MediaBlockKt.arrangement;
                    onClick.invoke(((MediaItemState) mediaItems.get(0)).id);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Arrangement.SpacedAligned spacedAligned = MediaBlockKt.arrangement;
                    onClick.invoke(((MediaItemState) mediaItems.get(0)).id);
                    return Unit.INSTANCE;
                }
        }
    }
}
