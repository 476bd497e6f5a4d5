/*
 * Delivers a PendingIntent in one of two ways. It can be stored into a connected controller, or
 * handed with a sequence number to a controller callback. On the controller side, the stored
 * intent is replaced only when it differs from the current one, and the controller's looper is
 * then checked against the current thread's.
 */
package androidx.media3.session;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.RemoteException;

import com.google.common.base.Preconditions;

import java.util.Objects;

public final class PendingIntentTask implements MediaControllerStub.ControllerTask, MediaSessionImpl.RemoteControllerTask {
    public final PendingIntent pendingIntent;

    /**
     * Both constructors only store the intent, so nothing later depends on which one built the
     * task.
     */
    public PendingIntentTask(int eventType, PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntentTask(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Override // androidx.media3.session.MediaControllerStub.ControllerTask
    public void a(MediaControllerImplBase mediaControllerImplBase) {
        PendingIntent pendingIntent = this.pendingIntent;
        int controllerStubValue = MediaControllerStub.b;
        // A disconnected controller keeps its r field unchanged.
        if (mediaControllerImplBase.isConnected()) {
            PendingIntent currentIntent = mediaControllerImplBase.r;
            // Objects.equals treats two nulls as equal, so passing the same intent again, or null
            // over null, returns early with no further work.
            if (Objects.equals(currentIntent, pendingIntent)) {
                return;
            }
            mediaControllerImplBase.r = pendingIntent;
            MediaController mediaController = mediaControllerImplBase.U0();
            Objects.requireNonNull(mediaController);
            Preconditions.p(Looper.myLooper() == mediaController.f.getLooper());
            mediaController.e.getClass();
        }
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public void d(MediaSession.ControllerCb controllerCb, int sequenceNumber) throws RemoteException {
        SessionResult sessionResult = MediaSessionImpl.E;
        controllerCb.c(sequenceNumber, this.pendingIntent);
    }
}
