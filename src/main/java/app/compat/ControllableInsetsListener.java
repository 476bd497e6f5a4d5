/*
 * Copies into a caller-supplied AtomicBoolean whether one inset type is currently controllable,
 * updating it on every change the controller reports.
 */
package app.compat;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ControllableInsetsListener
		implements WindowInsetsController.OnControllableInsetsChangedListener {

	public final AtomicBoolean insetsVisible;

	public ControllableInsetsListener(AtomicBoolean insetsVisible) {
		this.insetsVisible = insetsVisible;
	}

	/**
	 * Only one bit of the mask decides the flag: mask 9 sets true, while mask 3 sets false.
	 */
	@Override
	public final void onControllableInsetsChanged(WindowInsetsController controller, int typeMask) {
		// 8 is the IME inset type
		insetsVisible.set((typeMask & 8) != 0);
	}
}
