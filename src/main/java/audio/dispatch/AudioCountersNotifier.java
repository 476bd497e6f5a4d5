/*
 * Runnable that passes one DecoderCounters object to the listener held in dispatcher.b. Variant 0
 * enters and leaves the counters' monitor and then calls t, while every other variant calls j with
 * no locking.
 */
package audio.dispatch;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class AudioCountersNotifier implements Runnable {
    public final int variant;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters counters;

    public AudioCountersNotifier(AudioRendererEventListener.EventDispatcher dispatcher, DecoderCounters counters, int variant) {
        this.variant = variant;
        this.dispatcher = dispatcher;
        this.counters = counters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                AudioRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
                DecoderCounters decoderCounters = this.counters;
                // The empty synchronized block takes and releases the counters' monitor. This
                // makes writes another thread made while holding the same lock visible to the
                // reads that follow.
                synchronized (decoderCounters) {
                }
                AudioRendererEventListener audioRendererEventListener = eventDispatcher.b;
                String utilValue = Util.a;
                audioRendererEventListener.t(decoderCounters);
                return;
            default:
                AudioRendererEventListener audioRendererEventListener2 = this.dispatcher.b;
                String otherUtilValue = Util.a;
                audioRendererEventListener2.j(this.counters);
                return;
        }
    }
}
