/*
 * Wraps a click on one media item as a no-argument Kotlin function that reports the item's media
 * to a one-argument callback. The kind chosen at construction selects a switch branch. Every
 * branch, the default included, makes the same single call callback.invoke(item.media) and returns
 * Unit.INSTANCE, so kind does not change what the callback receives.
 */
package app.media.ui;

import androidx.compose.foundation.layout.Arrangement;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.galnelio.core_common.compose.media.MediaItemState;
import ru.galnelio.feature_post.ui.block.MediaBlockKt;

public final class MediaItemClickAction implements Function0 {
    /**
     * Any int is accepted: values 0 through 8 have their own branch and every other value reaches
     * the default.
     */
    public final int kind;
    public final Function1 callback;
    /**
     * Only the item reference is fixed here; item.media is read when invoke runs, so the callback
     * gets the media current at click time.
     */
    public final MediaItemState item;

    public MediaItemClickAction(Function1 callback, MediaItemState item, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                callback.invoke(item.media);
                // Unit.INSTANCE is the value a Kotlin function returning Unit must hand back
                // through the Function0 interface.
                return Unit.INSTANCE;
            }
            case 1: {
                callback.invoke(item.media);
                return Unit.INSTANCE;
            }
            case 2: {
                Arrangement.SpacedAligned spacing = MediaBlockKt.spacing;
                callback.invoke(item.media);
                return Unit.INSTANCE;
            }
            case 3: {
                Arrangement.SpacedAligned spacing = MediaBlockKt.spacing;
                callback.invoke(item.media);
                return Unit.INSTANCE;
            }
            case 4: {
                Arrangement.SpacedAligned spacing = MediaBlockKt.spacing;
                callback.invoke(item.media);
                return Unit.INSTANCE;
            }
            case 5: {
                Arrangement.SpacedAligned spacing = MediaBlockKt.spacing;
                callback.invoke(item.media);
                return Unit.INSTANCE;
            }
            case 6: {
                Arrangement.SpacedAligned spacing = MediaBlockKt.spacing;
                callback.invoke(item.media);
                return Unit.INSTANCE;
            }
            case 7: {
                Arrangement.SpacedAligned spacing = MediaBlockKt.spacing;
                callback.invoke(item.media);
                return Unit.INSTANCE;
            }
            case 8: {
                Arrangement.SpacedAligned spacing = MediaBlockKt.spacing;
                callback.invoke(item.media);
                return Unit.INSTANCE;
            }
            default: {
                Arrangement.SpacedAligned spacing = MediaBlockKt.spacing;
                callback.invoke(item.media);
                return Unit.INSTANCE;
            }
        }
    }
}
