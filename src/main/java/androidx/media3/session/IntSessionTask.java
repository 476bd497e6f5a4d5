/*
 * Holds one int value and a type code and plays two roles. As a remote session task, it forwards
 * the value to one of several IMediaSession calls, along with the controller's c field and the
 * sequence number. As a listener event, it reports the value to a Player.Listener together with
 * the controller's q.u flag. Only the remote path depends on the type code, because every listener
 * branch makes the same call.
 */
package androidx.media3.session;

import android.os.RemoteException;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class IntSessionTask implements MediaControllerImplBase.RemoteSessionTask, ListenerSet.Event {
    public final MediaControllerImplBase controller;
    /**
     * Codes 0, 1, 2, 5 and 7 select their own remote calls, while 3, 4, 6, 8 and any other value
     * go to K.
     */
    public final int eventType;
    public final int value;

    public IntSessionTask(MediaControllerImplBase mediaControllerImplBase, int value, int eventType) {
        this.eventType = eventType;
        this.controller = mediaControllerImplBase;
        this.value = value;
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public void d(IMediaSession iMediaSession, int sequenceNumber) throws RemoteException {
        int value = this.value;
        switch (this.eventType) {
            case 0:
                iMediaSession.y0(this.controller.c, sequenceNumber, value);
                return;
            case 1:
                iMediaSession.w0(this.controller.c, sequenceNumber, value);
                return;
            case 2:
                iMediaSession.c0(this.controller.c, sequenceNumber, value);
                return;
            case 3:
            case 4:
            case 6:
            case 8:
            default:
                // Shared fallback for every code without its own case, including 3, 4, 6 and 8.
                iMediaSession.K(this.controller.c, sequenceNumber, value);
                return;
            case 5:
                iMediaSession.e0(this.controller.c, sequenceNumber, value);
                return;
            case 7:
                iMediaSession.o1(this.controller.c, sequenceNumber, value);
                return;
        }
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object listener) {
        switch (this.eventType) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 7:
            case 9:
            default: {
                // The flag is read when listeners are notified, not when the task is built, so it
                // reflects the controller state at that moment; every branch below does the same.
                boolean flag = this.controller.q.u;
                ((Player.Listener) listener).R(this.value, flag);
                return;
            }
            case 3: {
                boolean flag = this.controller.q.u;
                ((Player.Listener) listener).R(this.value, flag);
                return;
            }
            case 4: {
                boolean flag = this.controller.q.u;
                ((Player.Listener) listener).R(this.value, flag);
                return;
            }
            case 6: {
                boolean flag = this.controller.q.u;
                ((Player.Listener) listener).R(this.value, flag);
                return;
            }
            case 8: {
                boolean flag = this.controller.q.u;
                ((Player.Listener) listener).R(this.value, flag);
                return;
            }
            case 10: {
                boolean flag = this.controller.q.u;
                ((Player.Listener) listener).R(this.value, flag);
                return;
            }
        }
    }
}
