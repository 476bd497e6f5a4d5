/*
 * Forwards long clicks on media items and hyperlinks inside a CommentContentMediaView to that
 * view's Listener. The listener is read on each call, so a missing one turns the click into a
 * no-op.
 */
package app.comment;

import ru.galnelio.feature_text_parser_api.listener.OnHyperlinkLongClickListener;
import ru.galnelio.feature_text_parser_api.model.Hyperlink;
import ru.galnelio.osnova.view.listitem.comment.view.CommentContentMediaView;
import ru.galnelio.osnova.view.widget.media.MediaItem;
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener;

public final class CommentMediaListener implements OnHyperlinkLongClickListener, MediaLongClickListener {
    /**
     * Selects a branch in onMediaLongClick, but cases 1, 2 and the default run identical code, so
     * any value gives the same forwarding. onHyperlinkLongClick ignores it.
     */
    public final int kind;
    public final CommentContentMediaView view;

    public CommentMediaListener(CommentContentMediaView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override // ru.galnelio.osnova.view.widget.media.MediaLongClickListener
    public final void onMediaLongClick(MediaItem mediaItem) {
        switch (this.kind) {
            case 1:
                // A null media item is dropped before the listener is looked up, so the listener
                // never receives null from this method.
                if (mediaItem != null) {
                    CommentContentMediaView.Listener listener = this.view.getListener();
                    if (listener != null) {
                        listener.onMediaLongClick(mediaItem);
                        break;
                    }
                } else {
                    break;
                }
                break;
            case 2:
                if (mediaItem != null) {
                    CommentContentMediaView.Listener listener2 = this.view.getListener();
                    if (listener2 != null) {
                        listener2.onMediaLongClick(mediaItem);
                        break;
                    }
                } else {
                    break;
                }
                break;
            default:
                if (mediaItem != null) {
                    CommentContentMediaView.Listener listener3 = this.view.getListener();
                    if (listener3 != null) {
                        listener3.onMediaLongClick(mediaItem);
                        break;
                    }
                } else {
                    break;
                }
                break;
        }
    }

    @Override // ru.galnelio.feature_text_parser_api.listener.OnHyperlinkLongClickListener
    public final void onHyperlinkLongClick(Hyperlink hyperlink) {
        // Unlike the media path, the hyperlink is passed on without a null check, so a null
        // hyperlink reaches the listener as it is.
        CommentContentMediaView.Listener listener = this.view.getListener();
        if (listener != null) {
            listener.onHyperlinkLongClick(hyperlink);
        }
    }
}
