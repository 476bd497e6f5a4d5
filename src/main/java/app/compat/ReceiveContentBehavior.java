/*
 * Accepts received content and returns the same ContentInfoCompat untouched, consuming none of it.
 */
package app.compat;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;

public final class ReceiveContentBehavior implements OnReceiveContentViewBehavior {

	@Override
	public final ContentInfoCompat onReceiveContent(ContentInfoCompat contentInfo) {
		return contentInfo;
	}
}
