/*
 * Sets or clears the light status-bar and light navigation-bar appearance flags through a
 * WindowInsetsController. It also wraps CloseGuard creation and WindowInsets.Builder.setInsets.
 */
package app.compat;

import android.graphics.Insets;
import android.util.CloseGuard;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public final class SystemBarsApi {

	/**
	 * setSystemBarsAppearance(appearance, mask) changes only the bits named in mask, so passing
	 * the flag as both arguments turns it on; the clear methods pass 0 with the flag as the mask.
	 */
	public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
		windowInsetsController.setSystemBarsAppearance(
				WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
		);
	}

	public static void clearAppearance(WindowInsetsController windowInsetsController) {
		// A mask of 0 selects no appearance bits, so this call changes no flag.
		windowInsetsController.setSystemBarsAppearance(0, 0);
	}

	public static CloseGuard newCloseGuard() {
		return new CloseGuard();
	}

	/**
	 * typeMask may combine several inset types, and each of those types receives the same Insets.
	 */
	public static void setInsets(
			WindowInsets.Builder builder, int typeMask, Insets insets) {
		builder.setInsets(typeMask, insets);
	}

	public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
		windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
	}

	public static void clearLightNavigationBars(
			WindowInsetsController windowInsetsController) {
		windowInsetsController.setSystemBarsAppearance(
				0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
		);
	}

	public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
		windowInsetsController.setSystemBarsAppearance(
				WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
				WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
		);
	}
}
