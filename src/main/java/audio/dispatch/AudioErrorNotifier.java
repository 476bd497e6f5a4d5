/*
 * Runnable that hands a stored Exception to the audio renderer listener in dispatcher.b: variant 0
 * calls D, and every other variant calls m.
 */
package audio.dispatch;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class AudioErrorNotifier implements Runnable {
    public final int variant;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final Exception error;

    /**
     * error is kept as given with no null check, so whatever is passed here reaches the listener
     * when run executes.
     */
    public AudioErrorNotifier(AudioRendererEventListener.EventDispatcher dispatcher, Exception error, int variant) {
        this.variant = variant;
        this.dispatcher = dispatcher;
        this.error = error;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                AudioRendererEventListener audioRendererEventListener = this.dispatcher.b;
                String utilValue = Util.a;
                audioRendererEventListener.D(this.error);
                return;
            default:
                AudioRendererEventListener audioRendererEventListener2 = this.dispatcher.b;
                String otherUtilValue = Util.a;
                audioRendererEventListener2.m(this.error);
                return;
        }
    }
}
