package app.compat;

import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

public final class ReceiveContentBehavior implements OnReceiveContentViewBehavior {

	@Override
	public final ContentInfoCompat c(ContentInfoCompat contentInfo) {
		WeakHashMap<View, ViewPropertyAnimatorCompat> viewAnimators = ViewCompat.a;
		return contentInfo;
	}
}
