/*
 * Hands a stored media item list, together with the requesting controller, to mediaSessionImpl.l
 * and returns whatever l returns.
 */
package androidx.media3.session;

import java.util.List;

public final class ItemListSessionTask implements MediaSessionStub.SessionTask {
    public final int eventType;
    public final List items;

    public ItemListSessionTask(List list, int eventType) {
        this.eventType = eventType;
        this.items = list;
    }

    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public final Object c(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int sequenceNumber) {
        // Both cases and the default make the identical l call with the list as stored, so
        // eventType does not change the result.
        switch (this.eventType) {
            case 0:
            default: {
                List list = this.items;
                int stubValue = MediaSessionStub.j;
                return mediaSessionImpl.l(controllerInfo, list);
            }
            case 1: {
                List list = this.items;
                int stubValue = MediaSessionStub.j;
                return mediaSessionImpl.l(controllerInfo, list);
            }
        }
    }
}
