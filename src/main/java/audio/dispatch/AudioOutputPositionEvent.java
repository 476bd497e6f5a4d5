/*
 * ListenerSet event that calls onPositionAdvancing on each AudioOutput.Listener it is applied to,
 * passing the position captured at construction.
 */
package audio.dispatch;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.audio.AudioOutput;

public final class AudioOutputPositionEvent implements ListenerSet.Event {
    public final long position;

    public AudioOutputPositionEvent(long position) {
        this.position = position;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        // The listener is cast without a check, so one of another type throws ClassCastException.
        long currentPosition = this.position;
        ((AudioOutput.Listener) listener).onPositionAdvancing(currentPosition);
    }
}
