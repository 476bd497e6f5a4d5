/*
 * Carries a type code and three untyped slots (target, argument, payload), and in run casts them
 * to the types that code expects before doing one session action. Types 0 and 1 check a controller
 * against a numeric command code on a legacy library stub. Type 2 sends a custom notification
 * action as a session command. Type 3 finishes a play/pause key event for a controller. Any other
 * code applies media items with a start position to the session's player. The constructor used
 * decides what the slots hold, so a type code that does not match the slot contents throws
 * ClassCastException in run.
 */
package androidx.media3.session;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.media3.session.legacy.MediaBrowserServiceCompat;
import androidx.media3.session.legacy.MediaSessionManager;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.Iterator;

public final class ControllerRunnable implements Runnable {
    /**
     * Codes 0 to 3 have their own branches in run, and every other value falls through to the
     * default branch.
     */
    public final int eventType;
    /**
     * The three slots are stored as Object, and their meaning depends on eventType, for example
     * target is a MediaSessionImpl in the default branch.
     */
    public final Object target;
    public final Object argument;
    public final Object payload;

    /**
     * The caller's eventType should be 0 or 1, so that run casts target to the library stub and
     * argument to ControllerInfo.
     */
    public ControllerRunnable(MediaLibraryServiceLegacyStub mediaLibraryServiceLegacyStub, MediaSession.ControllerInfo controllerInfo, Object payload, String query, int eventType) {
        this.eventType = eventType;
        this.target = mediaLibraryServiceLegacyStub;
        this.argument = controllerInfo;
        this.payload = payload;
    }

    /**
     * Fixes type 2, so run reads target as the controller, argument as the custom action string
     * and payload as its extras bundle.
     */
    public ControllerRunnable(MediaNotificationManager mediaNotificationManager, MediaController mediaController, String customAction, Bundle bundle) {
        this.eventType = 2;
        this.target = mediaController;
        this.argument = customAction;
        this.payload = bundle;
    }

    /**
     * The caller must pair eventType with matching slot contents; for example, type 3 needs a
     * play/pause key handler, a ControllerInfo and a KeyEvent.
     */
    public ControllerRunnable(Object target, Object argument, Object payload, int eventType) {
        this.eventType = eventType;
        this.target = target;
        this.argument = argument;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.eventType;
        Object payload = this.payload;
        SessionCommand sessionCommand = null;
        Object argument = this.argument;
        Object target = this.target;
        switch (type) {
            case 0: {
                MediaSessionServiceLegacyStub mediaSessionServiceLegacyStub = (MediaLibraryServiceLegacyStub) target;
                MediaSession.ControllerInfo controllerInfo = (MediaSession.ControllerInfo) argument;
                // Checks the controller against code 50001, and when the check returns false the
                // runnable ends with no further action.
                if (mediaSessionServiceLegacyStub.k.m(controllerInfo, 50001)) {
                    throw null;
                }
                return;
            }
            case 1: {
                MediaSessionServiceLegacyStub mediaSessionServiceLegacyStub = (MediaLibraryServiceLegacyStub) target;
                MediaSession.ControllerInfo controllerInfo = (MediaSession.ControllerInfo) argument;
                MediaBrowserServiceCompat.Result result = (MediaBrowserServiceCompat.Result) payload;
                int legacyStubValue = MediaLibraryServiceLegacyStub.l;
                // Same kind of check with code 50004; when it returns false, result.f is called
                // with null.
                if (mediaSessionServiceLegacyStub.k.m(controllerInfo, 50004)) {
                    throw null;
                }
                result.f(null);
                return;
            }
            case 2: {
                MediaController mediaController = (MediaController) target;
                String customAction = (String) argument;
                Bundle bundle = (Bundle) payload;
                mediaController.W0();
                MediaController.MediaControllerImpl mediaControllerImpl = mediaController.d;
                // Look for an available custom command with the same action
                Iterator iterator = (!mediaControllerImpl.isConnected() ? SessionCommands.b : mediaControllerImpl.G0()).a.l_2();
                // The scan stops at the first candidate with a equal to 0 and b equal to the
                // action; when nothing matches, sessionCommand stays null.
                while (iterator.hasNext()) {
                    SessionCommand candidate = (SessionCommand) iterator.next();
                    if (candidate.a == 0 && candidate.b.equals(customAction)) {
                        sessionCommand = candidate;
                        break;
                    }
                }
                // A command is sent when a match was found or when CommandButton.n accepts the
                // action. The sent command is built fresh from the action and this bundle, not
                // taken from the matched candidate.
                if (sessionCommand != null || CommandButton.n(customAction)) {
                    SessionCommand customCommand = new SessionCommand(bundle, customAction);
                    Bundle emptyBundle = Bundle.EMPTY;
                    mediaController.W0();
                    // Connection is checked again here. When the controller is disconnected, an
                    // already completed future holding SessionResult -100 takes the reply's place,
                    // so the callback built from the action is still attached in both cases.
                    Futures.addCallback(mediaControllerImpl.isConnected() ? mediaControllerImpl.H0(customCommand) : Futures.immediateFuture(new SessionResult(-100)),
                            new MediaNotificationManager$1(customAction), MoreExecutors.a());
                }
                return;
            }
            case 3: {
                MediaSessionImpl.MediaPlayPauseKeyHandler mediaPlayPauseKeyHandler = (MediaSessionImpl.MediaPlayPauseKeyHandler) target;
                MediaSession.ControllerInfo controllerInfo = (MediaSession.ControllerInfo) argument;
                KeyEvent keyEvent = (KeyEvent) payload;
                MediaSessionImpl mediaSessionImpl = mediaPlayPauseKeyHandler.this$0;
                // When i accepts the controller, the key event goes straight to b with both flags
                // false; otherwise a LegacyEventTask with code 8 is passed through the legacy
                // stub's E.
                if (mediaSessionImpl.i(controllerInfo)) {
                    mediaSessionImpl.b(keyEvent, false, false);
                } else {
                    MediaSessionLegacyStub mediaSessionLegacyStub = mediaSessionImpl.h;
                    MediaSessionManager.RemoteUserInfo remoteUserInfo = controllerInfo.a;
                    // These getClass calls act as null checks, throwing NullPointerException
                    // before E is reached.
                    remoteUserInfo.getClass();
                    mediaSessionLegacyStub.getClass();
                    mediaSessionLegacyStub.E(1, new LegacyEventTask(mediaSessionLegacyStub, 8), remoteUserInfo, true);
                }
                // Runs after both branches, so the handler's a field is cleared whichever path
                // handled the key.
                mediaPlayPauseKeyHandler.a = null;
                return;
            }
            default: {
                MediaSessionImpl mediaSessionImpl = (MediaSessionImpl) target;
                MediaSessionStub.MediaItemsWithStartPositionPlayerTask mediaItemsWithStartPositionPlayerTask = (MediaSessionStub.MediaItemsWithStartPositionPlayerTask) argument;
                MediaSession.MediaItemsWithStartPosition mediaItemsWithStartPosition = (MediaSession.MediaItemsWithStartPosition) payload;
                int stubValue = MediaSessionStub.j;
                // When j returns true the items are not applied; otherwise the player task
                // receives the session's t field and the items.
                if (mediaSessionImpl.j()) {
                    return;
                }
                mediaItemsWithStartPositionPlayerTask.b(mediaSessionImpl.t, mediaItemsWithStartPosition);
                return;
            }
        }
    }
}
