/*
 * Registers as a binder death handler and, when the remote binder dies, posts a reconnect task
 * built from the controller's media controller back onto that same controller.
 */
package androidx.media3.session;

import android.os.IBinder;

import java.util.Objects;

public final class ControllerDeathRecipient implements IBinder.DeathRecipient {
    public final MediaControllerImplBase controller;

    public ControllerDeathRecipient(MediaControllerImplBase mediaControllerImplBase) {
        this.controller = mediaControllerImplBase;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        MediaController mediaController = this.controller.U0();
        MediaController taskController = this.controller.U0();
        // The null check throws NullPointerException before the reconnect task is built around a
        // missing controller.
        Objects.requireNonNull(taskController);
        mediaController.V0(new ControllerReconnectTask(taskController, 1));
    }
}
