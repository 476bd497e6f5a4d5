/*
 * Runnable that forwards an int and two longs, all taken at construction, to y on the listener in
 * dispatcher.b.
 */
package audio.dispatch;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class AudioUnderrunNotifier implements Runnable {
    public final long bufferSizeMs;
    public final long elapsedSinceLastFeedMs;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final int bufferSize;

    public AudioUnderrunNotifier(AudioRendererEventListener.EventDispatcher eventDispatcher, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        this.dispatcher = eventDispatcher;
        this.bufferSize = bufferSize;
        this.bufferSizeMs = bufferSizeMs;
        this.elapsedSinceLastFeedMs = elapsedSinceLastFeedMs;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioRendererEventListener audioRendererEventListener = this.dispatcher.b;
        String utilValue = Util.a;
        // The call order differs from the constructor's: the two longs come first, and bufferSize
        // comes last.
        audioRendererEventListener.y(this.bufferSizeMs, this.elapsedSinceLastFeedMs, this.bufferSize);
    }
}
