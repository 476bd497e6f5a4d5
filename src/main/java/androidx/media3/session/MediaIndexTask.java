/*
 * Holds an index/value pair and a type code and applies them in four places: a controller's g1, a
 * PlayerWrapper, a controller callback with a sequence number, and a Player.Listener through X.
 * Only accept reads the type code; every other method forwards index and value in that order
 * unchanged.
 */
package androidx.media3.session;

import android.os.RemoteException;

import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;

public final class MediaIndexTask implements MediaControllerStub.ControllerTask, MediaSessionImpl.RemoteControllerTask, Consumer, ListenerSet.Event {
    public final int eventType;
    public final int index;
    public final int value;

    public MediaIndexTask(int index, int value, int eventType) {
        this.eventType = eventType;
        this.index = index;
        this.value = value;
    }

    @Override // androidx.media3.session.MediaControllerStub.ControllerTask
    public void a(MediaControllerImplBase mediaControllerImplBase) {
        int controllerStubValue = MediaControllerStub.b;
        mediaControllerImplBase.g1(this.index, this.value);
    }

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object player) {
        int index = this.index;
        int value = this.value;
        PlayerWrapper playerWrapper = (PlayerWrapper) player;
        int stubValue = MediaSessionStub.j;
        // Code 2 calls e0, and codes 0, 1 and every other value call t0, both with (index, value).
        switch (this.eventType) {
            case 0:
            case 1:
            default:
                playerWrapper.t0(index, value);
                return;
            case 2:
                playerWrapper.e0(index, value);
                return;
        }
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public void d(MediaSession.ControllerCb controllerCb, int sequenceNumber) throws RemoteException {
        // The sequence number comes first, then index, then value; for example, sequence 7, index
        // 2 and value 5 call e(7, 2, 5).
        controllerCb.e(sequenceNumber, this.index, this.value);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object listener) {
        int value = this.value;
        ((Player.Listener) listener).X(this.index, value);
    }
}
