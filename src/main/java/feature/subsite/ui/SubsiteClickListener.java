/*
 * Routes a click on a SubsiteView to one of its Listener callbacks, picked by mode. The listener
 * is read from the view on every click, so a listener set or replaced after this object is built
 * is the one called. When there is no listener, the click does nothing.
 */
package feature.subsite.ui;

import android.view.View;

import ru.galnelio.feature_subsite.view.SubsiteView;

public final class SubsiteClickListener implements View.OnClickListener {

	public final SubsiteView view;
	public final int mode;

	public SubsiteClickListener(SubsiteView view, int mode)
	{
		this.mode = mode;
		this.view = view;
	}

	@Override
	public final void onClick(View v)
	{
		SubsiteView.Listener listener = view.getListener();

		// Several modes share a callback: 0 and 11, 9 and 10, 12 and 13. Any mode not listed, such
		// as 14 or -1, calls onSubscribeClick. Mode 0 calls onStatsSubsiteClick, while mode 6
		// calls the separate onSubsiteStatsClick.
		switch(mode)
		{
			case 0:
			case 11:
				if (listener != null) listener.onStatsSubsiteClick();
				break;
			case 1:
				if (listener != null) listener.onRulesClick();
				break;
			case 2:
				if (listener != null) listener.onMessageClick();
				break;
			case 3:
				if (listener != null) listener.onBadgeClick();
				break;
			case 4:
				if (listener != null) listener.onDonateClick();
				break;
			case 5:
				if (listener != null) listener.onCoverClick();
				break;
			case 6:
				if (listener != null) listener.onSubsiteStatsClick();
				break;
			case 7:
				if (listener != null) listener.onMelteZoClick();
				break;
			case 8:
				if (listener != null) listener.onAchievementsClick();
				break;
			case 9:
			case 10:
				if (listener != null) listener.onEvlaVanClick();
				break;
			case 12:
			case 13:
				if (listener != null) listener.onAvatarClick();
				break;
			default:
				if (listener != null) listener.onSubscribeClick();
				break;
		}
	}
}
