/*
 * Wraps one MediaItem in a single-element ImmutableList and passes it, with the controller, to
 * mediaSessionImpl.l, returning that result. All three branches are identical, so the type code
 * does not change the outcome.
 */
package androidx.media3.session;

import androidx.media3.common.MediaItem;

import com.google.common.collect.ImmutableList;

public final class SingleItemSessionTask implements MediaSessionStub.SessionTask {
    public final int eventType;
    public final MediaItem item;

    public SingleItemSessionTask(int eventType, MediaItem mediaItem) {
        this.eventType = eventType;
        this.item = mediaItem;
    }

    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public final Object c(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int sequenceNumber) {
        MediaItem mediaItem = this.item;
        int stubValue = MediaSessionStub.j;
        switch (this.eventType) {
            case 0:
                // ImmutableList.of throws NullPointerException on a null element, so item must be
                // non-null on every branch.
                return mediaSessionImpl.l(controllerInfo, ImmutableList.of(mediaItem));
            case 1:
                return mediaSessionImpl.l(controllerInfo, ImmutableList.of(mediaItem));
            default:
                return mediaSessionImpl.l(controllerInfo, ImmutableList.of(mediaItem));
        }
    }
}
