/*
 * Runnable that calls one no-argument method on a stored VideoSink.Listener, chosen by kind.
 */
package app.dispatch3;

import androidx.media3.exoplayer.video.VideoSink;

public final class VideoSinkListenerRunnable implements Runnable {
    public final int kind;
    public final VideoSink.Listener listener;

    public VideoSinkListenerRunnable(VideoSink.Listener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Only 0 selects f; every other value, negative included, selects b.
        switch (this.kind) {
            case 0:
                this.listener.f();
                return;
            default:
                this.listener.b();
                return;
        }
    }
}
