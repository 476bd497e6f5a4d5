/*
 * Runnable that forwards one long, captured at construction, to o on the listener stored in the
 * dispatcher's b field. Because the value is fixed when the object is built, running it later
 * still reports the original timestamp.
 */
package audio.dispatch;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class AudioTimestampNotifier implements Runnable {
    public final long timestamp;
    public final AudioRendererEventListener.EventDispatcher dispatcher;

    public AudioTimestampNotifier(AudioRendererEventListener.EventDispatcher eventDispatcher, long timestamp) {
        this.dispatcher = eventDispatcher;
        this.timestamp = timestamp;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioRendererEventListener audioRendererEventListener = this.dispatcher.b;
        String utilValue = Util.a;
        audioRendererEventListener.o(this.timestamp);
    }
}
