/*
 * Runnable that forwards an int and a long to the listener in an EventDispatcher's b field. The
 * constructor that built it fixes kind, which decides whether z or x receives the two values.
 */
package app.dispatch3;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class VideoEventDispatchRunnable implements Runnable {

  public final int kind;
  public final VideoRendererEventListener.EventDispatcher dispatcher;
  public final long timestamp;
  public final int count;

  /**
   * Sets kind 1, so run passes count and timestamp to the listener's x method.
   */
  public VideoEventDispatchRunnable(VideoRendererEventListener.EventDispatcher dispatcher, long timestamp, int count) {
    this.kind = 1;
    this.dispatcher = dispatcher;
    this.timestamp = timestamp;
    this.count = count;
  }

  /**
   * Sets kind 0, so the values go to z instead; this overload differs from the other only by
   * taking the int before the long.
   */
  public VideoEventDispatchRunnable(VideoRendererEventListener.EventDispatcher video, int droppedFrames, long elapsedMs) {
    this.kind = 0;
    dispatcher = video;
    count = droppedFrames;
    timestamp = elapsedMs;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        VideoRendererEventListener listenerd = dispatcher.b;
        String utild = Util.a;
        listenerd.z(count, timestamp);
        break;
      default:
        VideoRendererEventListener listenerx = dispatcher.b;
        String utilx = Util.a;
        listenerx.x(count, timestamp);
        break;
    }
  }
}
