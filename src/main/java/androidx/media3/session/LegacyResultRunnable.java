/*
 * Completes a legacy library request after checking the controller against either a session
 * command built from a media id or the code 50003. The two constructors differ in parameter order
 * and in the fixed type code they set: stub and ControllerInfo first gives type 1, and media id
 * second gives type 0. That code alone picks the branch in run.
 */
package androidx.media3.session;

import android.os.Bundle;

import androidx.media3.session.legacy.MediaBrowserServiceCompat;

public final class LegacyResultRunnable implements Runnable {
    public final MediaSession.ControllerInfo controllerInfo;
    public final int eventType;
    public final Bundle extras;
    public final String mediaId;
    public final MediaBrowserServiceCompat.Result result;
    public final MediaLibraryServiceLegacyStub stub;

    public LegacyResultRunnable(MediaLibraryServiceLegacyStub mediaLibraryServiceLegacyStub, MediaSession.ControllerInfo controllerInfo, MediaBrowserServiceCompat.Result result, Bundle bundle, String mediaId) {
        // Type 1 leads to the default branch in run, which checks code 50003 rather than mediaId.
        this.eventType = 1;
        this.stub = mediaLibraryServiceLegacyStub;
        this.controllerInfo = controllerInfo;
        this.result = result;
        this.extras = bundle;
        this.mediaId = mediaId;
    }

    public LegacyResultRunnable(MediaLibraryServiceLegacyStub mediaLibraryServiceLegacyStub, String mediaId, MediaSession.ControllerInfo controllerInfo, MediaBrowserServiceCompat.Result result, Bundle bundle) {
        // Type 0 leads to the branch that turns mediaId into a session command.
        this.eventType = 0;
        this.stub = mediaLibraryServiceLegacyStub;
        this.mediaId = mediaId;
        this.controllerInfo = controllerInfo;
        this.result = result;
        this.extras = bundle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.eventType;
        MediaBrowserServiceCompat.Result result = this.result;
        MediaSession.ControllerInfo controllerInfo = this.controllerInfo;
        MediaSessionServiceLegacyStub mediaSessionServiceLegacyStub = this.stub;
        switch (type) {
            case 0:
                int legacyStubValue = MediaLibraryServiceLegacyStub.l;
                // The media id becomes the action of a SessionCommand with empty extras, and n
                // checks the controller against it; when n returns false, result.e is called.
                SessionCommand sessionCommand = new SessionCommand(Bundle.EMPTY, this.mediaId);
                if (mediaSessionServiceLegacyStub.k.n(controllerInfo, sessionCommand)) {
                    throw null;
                }
                result.e();
                return;
            default:
                // When the check returns false, result.f is called with null.
                if (mediaSessionServiceLegacyStub.k.m(controllerInfo, 50003)) {
                    this.extras.getClass();
                    throw null;
                }
                result.f(null);
                return;
        }
    }
}
