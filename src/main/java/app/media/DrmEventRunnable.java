/*
 * A Runnable that delivers one DRM session event. It reads fields a and b of the stored dispatcher
 * and passes them to one of two listener methods, chosen by kind.
 */
package app.media;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;

public final class DrmEventRunnable implements Runnable {

	/**
	 * A value of 0 selects l0; every other value, negative ones included, selects i0.
	 */
	public final int kind;

	public final DrmSessionEventListener.EventDispatcher dispatcher;

	public final DrmSessionEventListener listener;

	public DrmEventRunnable(
			DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener drmSessionEventListener, int kind) {
		this.kind = kind;
		this.dispatcher = eventDispatcher;
		this.listener = drmSessionEventListener;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				// Both branches pass the same two dispatcher values; only the listener method that
				// receives them differs.
				DrmSessionEventListener.EventDispatcher eventDispatcher = this.dispatcher;
				int windowIndex = eventDispatcher.a;
				MediaSource.MediaPeriodId mediaPeriodId = eventDispatcher.b;
				this.listener.l0(windowIndex, mediaPeriodId);
				return;
			default:
				DrmSessionEventListener.EventDispatcher eventDispatcher2 = this.dispatcher;
				int windowIndex2 = eventDispatcher2.a;
				MediaSource.MediaPeriodId mediaPeriodId2 = eventDispatcher2.b;
				this.listener.i0(windowIndex2, mediaPeriodId2);
				return;
		}
	}
}
