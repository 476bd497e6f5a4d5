/*
 * Runnable that hands one DecoderCounters object to the listener held in an EventDispatcher,
 * choosing the listener method by kind. The listener is read from the dispatcher's b field only
 * when run executes, so whichever listener the dispatcher holds at that moment receives the call.
 */
package app.dispatch3;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class VideoDecoderEventRunnable implements Runnable {

  /**
   * A value of 0 passes the counters to the listener's k method; the default branch covers every
   * other value, negatives included, and passes them to c.
   */
  public final int kind;
  public final DecoderCounters decoderCounters;
  public final VideoRendererEventListener.EventDispatcher dispatcher;

  public VideoDecoderEventRunnable(VideoRendererEventListener.EventDispatcher dispatcher, DecoderCounters decoderCounters, int kind) {
    this.kind = kind;
    this.dispatcher = dispatcher;
    this.decoderCounters = decoderCounters;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        VideoRendererEventListener.EventDispatcher enabled = dispatcher;
        DecoderCounters decoderCountersEnabled = decoderCounters;
        VideoRendererEventListener listenerEnabled = enabled.b;
        String utilEnabled = Util.a;
        listenerEnabled.k(decoderCountersEnabled);
        break;
      default:
        VideoRendererEventListener.EventDispatcher disabled = dispatcher;
        DecoderCounters decoderCountersDisabled = decoderCounters;
        // Takes the counters' lock so their latest values are visible before dispatch.
        synchronized(decoderCountersDisabled) {

        }
        // The listener is read only after the lock has been taken and released, so c sees the
        // counters after that point.
        VideoRendererEventListener listenerDisabled = disabled.b;
        String utilDisabled = Util.a;
        listenerDisabled.c(decoderCountersDisabled);
        break;
    }
  }
}
