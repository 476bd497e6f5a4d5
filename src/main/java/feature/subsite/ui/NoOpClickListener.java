/*
 * A click listener whose onClick ignores the click and does nothing.
 */
package feature.subsite.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v)
	{

	}
}
