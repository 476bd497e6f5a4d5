/*
 * A Closeable that, when closed, checks that it is on the main thread. It then calls a() on each
 * listener in the set held by the wrapped RetainedLifecycleImpl.
 */
package app.lifecycle2;

import android.os.Looper;

import dagger.hilt.android.internal.ThreadUtil;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.lifecycle.RetainedLifecycle;

import java.io.Closeable;
import java.util.HashSet;

public final class LifecycleCloser implements Closeable {

	public final RetainedLifecycleImpl lifecycle;

	public LifecycleCloser(RetainedLifecycleImpl retainedLifecycle) {
		lifecycle = retainedLifecycle;
	}

	@Override
	public final void close() {
		// Main thread is looked up once and cached
		if (ThreadUtil.a == null) {
			ThreadUtil.a = Looper.getMainLooper().getThread();
		}
		// A call from any other thread throws before the loop, so no listener is called.
		if (Thread.currentThread() != ThreadUtil.a) {
			throw new IllegalStateException("Must be called on the Main thread.");
		}
		// Listeners are visited in HashSet iteration order, not in the order they were added.
		for (RetainedLifecycle.OnClearedListener listener : (HashSet<RetainedLifecycle.OnClearedListener>) lifecycle.a) {
			listener.a();
		}
	}
}
