/*
 * Runnable that reports a decoder's name and two long values to a renderer listener. dispatcher is
 * typed Object because it holds either an audio or a video EventDispatcher. The variant decides
 * which cast is made, so a mismatched pair throws ClassCastException when run.
 */
package audio.dispatch;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class AudioDecoderNotifier implements Runnable {
    public final int variant;
    public final Object dispatcher;
    public final String decoderName;
    public final long initializedTimestamp;
    public final long initializationDuration;

    public AudioDecoderNotifier(Object dispatcher, String decoderName, long initializedTimestamp, long initializationDuration, int variant) {
        this.variant = variant;
        this.dispatcher = dispatcher;
        this.decoderName = decoderName;
        this.initializedTimestamp = initializedTimestamp;
        this.initializationDuration = initializationDuration;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                AudioRendererEventListener audioRendererEventListener = ((AudioRendererEventListener.EventDispatcher) this.dispatcher).b;
                String utilValue = Util.a;
                // The arguments go as initializedTimestamp, initializationDuration, then
                // decoderName, unlike the constructor, which takes the name first.
                audioRendererEventListener.u(this.initializedTimestamp, this.initializationDuration, this.decoderName);
                return;
            default:
                VideoRendererEventListener videoRendererEventListener = ((VideoRendererEventListener.EventDispatcher) this.dispatcher).b;
                String otherUtilValue = Util.a;
                // The video side calls F on its listener with the same argument order as the audio
                // branch.
                videoRendererEventListener.F(this.initializedTimestamp, this.initializationDuration, this.decoderName);
                return;
        }
    }
}
