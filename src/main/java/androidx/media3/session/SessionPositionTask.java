/*
 * Uses one index/position pair and an untyped target in three roles, each casting target
 * differently. As a controller player task, target is a MediaSessionStub; as a session task, it is
 * a media item list; as a remote session task, it is a MediaControllerImplBase. The caller must
 * build it with the target type of the role it will be used in, or the cast throws
 * ClassCastException.
 */
package androidx.media3.session;

import android.os.RemoteException;

import java.util.List;

public final class SessionPositionTask implements MediaControllerImplBase.RemoteSessionTask, MediaSessionStub.ControllerPlayerTask, MediaSessionStub.SessionTask {
    public final int index;
    public final long position;
    public final Object target;

    public SessionPositionTask(long position, Object target, int index) {
        this.target = target;
        this.index = index;
        this.position = position;
    }

    @Override // androidx.media3.session.MediaSessionStub.ControllerPlayerTask
    public void b(PlayerWrapper playerWrapper, MediaSession.ControllerInfo controllerInfo) {
        MediaSessionStub mediaSessionStub = (MediaSessionStub) this.target;
        int index = this.index;
        int stubValue = MediaSessionStub.j;
        // The stored index first goes through F1 with the controller and player, and F1's result
        // is passed to R with the stored position.
        playerWrapper.R(mediaSessionStub.F1(controllerInfo, playerWrapper, index), this.position);
    }

    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public Object c(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int sequenceNumber) {
        List list = (List) this.target;
        int stubValue = MediaSessionStub.j;
        int index = this.index;
        // Index -1 replaces both values with the session player's q0 and E0, ignoring the stored
        // position; otherwise both pass as stored, for example index 3 and position 5000 call
        // s(controllerInfo, list, 3, 5000).
        return mediaSessionImpl.s(controllerInfo, list, index == -1 ? mediaSessionImpl.t.q0() : index, index == -1 ? mediaSessionImpl.t.E0() : this.position);
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public void d(IMediaSession iMediaSession, int sequenceNumber) throws RemoteException {
        MediaControllerImplBase mediaControllerImplBase = (MediaControllerImplBase) this.target;
        int index = this.index;
        long position = this.position;
        iMediaSession.x0(mediaControllerImplBase.c, sequenceNumber, index, position);
    }
}
