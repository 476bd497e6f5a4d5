/*
 * A no-argument callback bound to a ComposeView. For every kind, it calls h() on the result of
 * ViewKt.a(view) and returns Unit. The kind changes only which fragment class has a static field
 * read before that call.
 */
package app.ui.screens;

import androidx.compose.ui.platform.ComposeView;
import androidx.navigation.ViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import ru.galnelio.feature_donation.mvvm.donationAmount.DonationAmountFragment;
import ru.galnelio.feature_nickname.mvvm.NicknameEditorFragment;
import ru.galnelio.feature_notifications.bans.BannedContentFragment;
import ru.galnelio.feature_statistics.mvvm.StatisticsFragment;
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.DiscoveryFilterFragment;

public final class NavigateUpAction implements Function0 {

	/**
	 * Values 0 to 4 have their own cases; any other value goes to the default branch.
	 */
	public final int kind;

	public final ComposeView view;

	public NavigateUpAction(ComposeView composeView, int kind) {
		this.kind = kind;
		this.view = composeView;
	}

	@Override
	public final Object invoke() {
		int kind = this.kind;
		ComposeView composeView = this.view;
		switch (kind) {
			case 0:
				// Reading this static field runs static initialization of StatisticsFragment the
				// first time that class is touched.
				KProperty[] properties = StatisticsFragment.delegatedProperties;
				ViewKt.a(composeView).h();
				break;
			case 1:
				ViewKt.a(composeView).h();
				break;
			case 2:
				KProperty[] properties2 = DonationAmountFragment.propertyRefs;
				ViewKt.a(composeView).h();
				break;
			case 3:
				int defaultIndex = NicknameEditorFragment.DEFAULT_INDEX;
				ViewKt.a(composeView).h();
				break;
			case 4:
				int defaultMarker = DiscoveryFilterFragment.DEFAULT_MARKER;
				ViewKt.a(composeView).h();
				break;
			default:
				KProperty[] properties3 = BannedContentFragment.delegatedProperties;
				ViewKt.a(composeView).h();
				break;
		}
		// Returning Unit.a lets this object serve as a Kotlin lambda that returns Unit.
		return Unit.a;
	}
}
