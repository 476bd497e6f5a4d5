/*
 * Carries a boolean flag and a type code. As a remote task, it sends the flag, with the
 * controller's c field and the sequence number, to F, n1 or v0 depending on the code. As a
 * listener event, it reports the controller's q.t value alongside the flag through R.
 */
package androidx.media3.session;

import android.os.RemoteException;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class RemoteEnabledTask implements MediaControllerImplBase.RemoteSessionTask, ListenerSet.Event {
    public final int eventType;
    public final MediaControllerImplBase controller;
    public final boolean enabled;

    public RemoteEnabledTask(MediaControllerImplBase mediaControllerImplBase, boolean enabled, int eventType) {
        this.eventType = eventType;
        this.controller = mediaControllerImplBase;
        this.enabled = enabled;
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public void d(IMediaSession iMediaSession, int sequenceNumber) throws RemoteException {
        boolean enabled = this.enabled;
        // Code 0 calls F, code 1 calls n1, and any other value calls v0.
        switch (this.eventType) {
            case 0:
                iMediaSession.F(this.controller.c, sequenceNumber, enabled);
                return;
            case 1:
                iMediaSession.n1(this.controller.c, sequenceNumber, enabled);
                return;
            default:
                iMediaSession.v0(this.controller.c, sequenceNumber, enabled);
                return;
        }
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object listenerObject) {
        boolean enabled = this.enabled;
        Player.Listener listener = (Player.Listener) listenerObject;
        switch (this.eventType) {
            case 0:
                listener.R(this.controller.q.t, enabled);
                return;
            case 1:
            default:
                listener.R(this.controller.q.t, enabled);
                return;
        }
    }
}
