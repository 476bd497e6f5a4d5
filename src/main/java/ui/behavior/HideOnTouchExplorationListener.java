/*
 * Reacts to touch exploration state changes by passing the stored view to a method of the stored
 * behavior when that behavior's fields allow it. When exploration is switched off, nothing is
 * called.
 */
package ui.behavior;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class HideOnTouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
	// 0 for HideBottomViewOnScrollBehavior, otherwise HideViewOnScrollBehavior
	public final int mode;
	public final CoordinatorLayout.Behavior behavior;
	public final View view;

	public HideOnTouchExplorationListener(CoordinatorLayout.Behavior behavior, View view, int mode) {
		this.mode = mode;
		this.behavior = behavior;
		this.view = view;
	}

	@Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
	public final void onTouchExplorationStateChanged(boolean enabled) {
		switch (mode) {
			case 0: {
				// The cast throws ClassCastException if the behavior's type does not match the
				// mode.
				HideBottomViewOnScrollBehavior bottomBehavior = (HideBottomViewOnScrollBehavior) behavior;
				// w is called only when exploration turns on and j is 1; any other value of j
				// leaves the behavior untouched.
				if (enabled && bottomBehavior.j == 1) {
					bottomBehavior.w(view);
				}
				return;
			}
			default: {
				HideViewOnScrollBehavior viewBehavior = (HideViewOnScrollBehavior) behavior;
				// This branch also requires d to be true, so with d false nothing happens even
				// when enabled is true and k is 1.
				if (viewBehavior.d && enabled && viewBehavior.k == 1) {
					viewBehavior.x(view);
				}
				return;
			}
		}
	}
}
