/*
 * A platform back callback that forwards to one of two targets. Kind 0 calls a() on an
 * OnBackInvokedInput, and any other kind calls d() on a MaterialBackHandler.
 */
package app.navigation;

import android.window.OnBackInvokedCallback;

import androidx.navigationevent.OnBackInvokedInput;

import com.google.android.material.motion.MaterialBackHandler;

public final class BackInvokedCallback implements OnBackInvokedCallback {

	public final int kind;

	/**
	 * The object's type must match kind; otherwise onBackInvoked throws ClassCastException at the
	 * cast.
	 */
	public final Object target;

	public BackInvokedCallback(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onBackInvoked() {
		switch (this.kind) {
			case 0:
				((OnBackInvokedInput) this.target).a();
				return;
			default:
				((MaterialBackHandler) this.target).d();
		}
	}
}
