/*
 * Carries one float playback speed and a type code. When applied to a PlayerWrapper, code 0 calls
 * setPlaybackSpeed and any other code calls f. Listener notification always calls h0 with the
 * speed, whatever the code.
 */
package androidx.media3.session;

import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;

public final class SpeedChangeEvent implements Consumer, ListenerSet.Event {
    public final int eventType;
    public final float playbackSpeed;

    public SpeedChangeEvent(int eventType, float playbackSpeed) {
        this.eventType = eventType;
        this.playbackSpeed = playbackSpeed;
    }

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object player) {
        float speed = this.playbackSpeed;
        PlayerWrapper playerWrapper = (PlayerWrapper) player;
        int stubValue = MediaSessionStub.j;
        // For example, code 0 with speed 1.5f calls setPlaybackSpeed(1.5f), and code 1 calls
        // f(1.5f).
        switch (this.eventType) {
            case 0:
                playerWrapper.setPlaybackSpeed(speed);
                return;
            default:
                playerWrapper.f(speed);
                return;
        }
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object listener) {
        float speed = this.playbackSpeed;
        // Both branches make the same h0 call, so listeners see the same speed for any type code.
        switch (this.eventType) {
            case 0:
                ((Player.Listener) listener).h0(speed);
                return;
            case 1:
            default:
                ((Player.Listener) listener).h0(speed);
                return;
        }
    }
}
