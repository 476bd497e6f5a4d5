/*
 * Click handler for a VideoView's controls, chosen by kind: kind 0 handles a play tap, and any
 * other kind forwards the click to VideoView.handleClick.
 */
package videoplayer;

import android.view.View;

import ru.galnelio.osnova.view.listitem.entry.feed.EntryClickCallback;
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedContentListItem;
import ru.galnelio.osnova.view.widget.media.MediaItem;
import ru.galnelio.osnova.view.widget.media.MediaPlayButtonClickListener;
import ru.galnelio.osnova.view.widget.media.VideoView;

public final class VideoPlayClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoView videoView;

    public VideoPlayClickListener(VideoView videoView, int kind) {
        this.kind = kind;
        this.videoView = videoView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VideoView videoView = this.videoView;
                MediaPlayButtonClickListener listener = videoView.mediaPlayButtonClickListener;
                // With no listener set, the view handles the tap itself through onPlayClick;
                // otherwise the tap goes to the holder of the feed item. Any listener set here
                // must be an EntryClickCallback, since the cast below would fail for other types.
                if (listener == null) {
                    videoView.onPlayClick();
                    return;
                }
                MediaItem item = videoView.mediaItem;
                ((EntryClickCallback) listener).getHolder().onMediaTapped();
                return;
            default:
                VideoView.handleClick(this.videoView);
                return;
        }
    }
}
