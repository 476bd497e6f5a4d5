/*
 * Wraps one PlaybackParameters value and applies it to a PlayerWrapper through a, or to a
 * Player.Listener through O. Accept ignores the type code, and every invoke branch makes the same
 * call.
 */
package androidx.media3.session;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;

public final class PlaybackParametersEvent implements Consumer, ListenerSet.Event {
    public final int eventType;
    public final PlaybackParameters parameters;

    public PlaybackParametersEvent(PlaybackParameters playbackParameters, int eventType) {
        this.eventType = eventType;
        this.parameters = playbackParameters;
    }

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object player) {
        int stubValue = MediaSessionStub.j;
        ((PlayerWrapper) player).a(this.parameters);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object listener) {
        switch (this.eventType) {
            case 0:
                ((Player.Listener) listener).O(this.parameters);
                return;
            case 1:
            default:
                ((Player.Listener) listener).O(this.parameters);
                return;
        }
    }
}
