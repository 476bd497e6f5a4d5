/*
 * Two static helpers for Android platform objects: one builds a media-session remote user
 * description, and the other sets a window's display-cutout mode.
 */
package app.window;

import android.media.session.MediaSessionManager;
import android.view.WindowManager;

public final class WindowCutoutUtils
{
	/**
	 * The parameter order is pid, uid, packageName, but the constructor takes packageName first,
	 * so the arguments are reordered here.
	 */
	public static void createRemoteUserInfo(int pid, int uid, String packageName)
	{
		new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
	}

	public static void setShortEdgeCutout(WindowManager.LayoutParams windowAttrs)
	{
		// Only the passed LayoutParams object is changed; nothing here applies it to a window.
		windowAttrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
	}
}
