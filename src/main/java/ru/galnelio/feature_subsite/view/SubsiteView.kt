package ru.galnelio.feature_subsite.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ru.galnelio.core_common.view.button.StateButton
import ru.galnelio.core_utils.text.Text
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.core_model.achievements.Achievement
import ru.galnelio.feature_achievements.view.SubsiteAchievementsView
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.feature_badges.view.BadgeView
import ru.galnelio.feature_subsite.databinding.WidgetSubsiteBinding

/**
 * Profile header that forwards every click to one Listener. Clicks before setListener are ignored.
 */
class SubsiteView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet?,
	defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

	val badgeView: BadgeView
		get() = binding.badgeView

	/**
	 * The click lambdas read `listener` when tapped, not when created, so they pick up whatever
	 * setListener last stored.
	 */
	private val binding = WidgetSubsiteBinding.inflate(LayoutInflater.from(context), this, true).apply {
		// All four subscription and subscriber labels and counts go to the same stats callback.
		subscriptionsSummaryTextView.setOnClickListener { listener?.onSubsiteStatsClick() }
		subscriptionsCountTextView.setOnClickListener { listener?.onSubsiteStatsClick() }
		subscribersSummaryTextView.setOnClickListener { listener?.onSubsiteStatsClick() }
		subscribersCountTextView.setOnClickListener { listener?.onSubsiteStatsClick() }
		avatarView.setOnClickListener { listener?.onAvatarClick() }
		rulesButtonView.setOnClickListener { listener?.onRulesClick() }
		subscribeButton.setOnClickListener { listener?.onSubscribeClick() }
		messageButton.setOnClickListener { listener?.onMessageClick() }
		donateButton.setOnClickListener { listener?.onDonateClick() }
		melteZoButton.setOnClickListener { listener?.onMelteZoClick() }
		evlaVanButton.setOnClickListener { listener?.onEvlaVanClick() }
		statsSubsiteButton.setOnClickListener { listener?.onStatsSubsiteClick() }
		badgeView.setOnClickListener { listener?.onBadgeClick() }
		// Both the rating text and its icon open achievements.
		ratingTextView.setOnClickListener { listener?.onAchievementsClick() }
		ratingImageView.setOnClickListener { listener?.onAchievementsClick() }

		// Visibility and size changes in the root show at once, without animated layout
		// transitions.
		root.layoutTransition = null
	}

	var listener: Listener? = null

	/**
	 * Listener extends the cover and achievements interfaces, so the same object is also handed to
	 * those child views. Calling again replaces it everywhere.
	 */
	fun setListener(listener: Listener) {
		this@SubsiteView.listener = listener
		binding.apply {
			coverView.setListener(listener)
			subsiteAchievementsView.setCallbacks(listener)
		}
	}

	data class Data(
		val avatar: Avatar?,
		val cover: CoverView.Data,
		val shouldAnimateBadgeChanging: Boolean,
		val nameText: Text.Plain,
		val nicknameText: Text?,
		val descriptionText: Text?,
		val subscribersCount: Int,
		val subscriptionsCount: Int,
		val achievementsCount: Int,
		val isCommunicateButtonsAvailable: Boolean,
		val messageButtonState: StateButton.State?,
		val subscribeButtonState: StateButton.State,
		val melteZoButtonState: StateButton.State?,
		val donateButtonState: StateButton.State?,
		val evlaVanButtonState: StateButton.State?,
		val statsSubsiteButtonState: StateButton.State?,
		val isRulesButtonAvailable: Boolean,
		val registrationDate: Long?,
		val carmaCount: Int,
		val badgePath: String?,
		val ratingText: Text?,
		val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
		val achievements: ArrayList<Achievement>
	)

	interface Listener : CoverView.Listener, SubsiteAchievementsView.Callbacks {
		fun onAvatarClick()
		fun onMessageClick()
		fun onRulesClick()
		fun onBadgeClick()
		fun onCoverClick()
		fun onSubscribeClick()
		fun onDonateClick()
		fun onAchievementsClick()
		fun onMelteZoClick()
		fun onSubsiteStatsClick()
		fun onEvlaVanClick()
		fun onStatsSubsiteClick()
	}
}
