/*
 * Runnable that passes an AudioSink.AudioTrackConfig to the listener in dispatcher.b, calling i
 * for variant 0 and e for any other variant. The dispatcher and config are both fixed at
 * construction, so the same config object is reported whichever thread runs it.
 */
package audio.dispatch;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AudioTrackConfigNotifier implements Runnable {
    public final int variant;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final AudioSink.AudioTrackConfig config;

    /**
     * Any int other than 0 selects the second call, with no range check.
     */
    public AudioTrackConfigNotifier(AudioRendererEventListener.EventDispatcher dispatcher, AudioSink.AudioTrackConfig config, int variant) {
        this.variant = variant;
        this.dispatcher = dispatcher;
        this.config = config;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                AudioRendererEventListener audioRendererEventListener = this.dispatcher.b;
                String utilValue = Util.a;
                audioRendererEventListener.i(this.config);
                return;
            default:
                AudioRendererEventListener audioRendererEventListener2 = this.dispatcher.b;
                String otherUtilValue = Util.a;
                audioRendererEventListener2.e(this.config);
                return;
        }
    }
}
