/*
 * Shows a blog's profile header: one inflated layout whose clicks go to a swappable Listener and
 * whose content is rewritten by each setData call. Every click handler reads the listener field
 * only when the click happens, so setListener may run before or after setData, and clicks are
 * dropped while it is null. setListener also hands the same object to the cover view and the
 * achievements row, which is why Listener extends both of their callback types. setData derives
 * each view's visibility from the nulls, zeros and flags in Data.
 */
package ru.galnelio.feature_subsite.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.extentions.formatThousands
import ru.galnelio.core_utils.datetime.DateHelper
import ru.galnelio.core_utils.types.tint.ktx.plural
import ru.galnelio.core_common.view.button.StateButton
import ru.galnelio.core_utils.text.Text
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.core_model.achievements.Achievement
import ru.galnelio.feature_achievements.view.SubsiteAchievementsView
import ru.galnelio.feature_achievements.component.SubsiteAchievements
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_theme.AppMaterialTheme
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.feature_badges.view.BadgeView
import ru.galnelio.feature_subsite.databinding.WidgetSubsiteBinding

/**
 * JvmOverloads adds a (Context, AttributeSet?) constructor with defStyle 0, the signature used
 * when the view is inflated from XML.
 */
class SubsiteView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet?,
	defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

	val badgeView: BadgeView
		get() = binding.badgeView

	/**
	 * This initializer runs before listener below is set up; that is fine because the lambdas read
	 * listener only on click, not here. The layout is attached to this view at once (attachToRoot
	 * true).
	 */
	private val binding = WidgetSubsiteBinding.inflate(LayoutInflater.from(context), this, true).apply {
		// The subscriptions label and count open subscriptions; the subscribers label and count go to the stats callback.
		subscriptionsSummaryTextView.setOnClickListener { listener?.onSubscriptionsClick() }
		subscriptionsCountTextView.setOnClickListener { listener?.onSubscriptionsClick() }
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
		// The rating label and its icon fire the same callback as the achievements row's action.
		ratingTextView.setOnClickListener { listener?.onAchievementsClick() }
		ratingImageView.setOnClickListener { listener?.onAchievementsClick() }

		// With no LayoutTransition, the many visibility changes in setData take effect at once
		// instead of animating.
		root.layoutTransition = null
	}

	/**
	 * Assigning this directly only reroutes this view's clicks; the cover and achievements views
	 * keep their old callbacks unless setListener is used.
	 */
	var listener: Listener? = null

	/**
	 * A Kotlin var named listener already produces a JVM method setListener, so this function is
	 * renamed to bindListener on the JVM to avoid a signature clash. Kotlin callers still write
	 * setListener.
	 */
	@JvmName("bindListener")
	fun setListener(listener: Listener) {
		// The qualified this is needed because the parameter shadows the property.
		this@SubsiteView.listener = listener
		binding.apply {
			coverView.setListener(listener)
			subsiteAchievementsView.setCallbacks(listener)
		}
	}

	/** Binds the blog's details; a button whose state is null is hidden, the subscribe button always shows. */
	fun setData(data: Data) = binding.run {
		nameTextView.text = data.nameText.string
		nicknameTextView.isVisible = data.nicknameText != null
		nicknameTextView.text = data.nicknameText?.resolve(resources)
		// A null avatar leaves the avatar view untouched.
		data.avatar?.let { avatarView.setAvatarAndPlayIfAvailable(it) }
		communicateContainer.isVisible = data.isCommunicateButtonsAvailable
		val description = data.descriptionText?.resolve(resources)
		descriptionTextView.text = description
		// An empty description hides the view, the same as a null one.
		descriptionTextView.isVisible = !description.isNullOrEmpty()
		// The status row shows if any one of date, rating or non-zero carma is present.
		statusContainer.isVisible = data.registrationDate != null || data.ratingText != null || data.carmaCount != 0
		carmaTextView.isVisible = data.carmaCount != 0
		// Example: 1500 gets a "+" before the formatted number; -20 gets nothing added here. Zero
		// would get "+", but the view is hidden by the line above.
		carmaTextView.text = (if (data.carmaCount < 0) "" else "+") + formatThousands(data.carmaCount)
		carmaTextView.setTextColor(context.getColor(if (data.carmaCount < 0) R.color.text_negative else R.color.text_positive))
		ratingTextView.text = data.ratingText?.resolve(resources)
		ratingTextView.isVisible = data.ratingText != null
		ratingImageView.isVisible = data.ratingText != null
		// With no date the text is cleared to null; the view's visibility is not changed here.
		registrationDateTextView.text = data.registrationDate?.let {
			context.getString(R.string.subsite_registration_date, DateHelper(context).formatDate(it))
		}
		// Zero subscriptions hide their views; subscribers show even at zero.
		subscriptionsSummaryTextView.isVisible = data.subscriptionsCount != 0
		subscriptionsCountTextView.isVisible = data.subscriptionsCount != 0
		subscriptionsCountTextView.text = formatThousands(data.subscriptionsCount)
		subscriptionsSummaryTextView.text = data.subscriptionsCount.plural(resources.getStringArray(R.array.subscriptions_plural), null, false)
		subscribersCountTextView.text = formatThousands(data.subscribersCount)
		subscribersSummaryTextView.text = data.subscribersCount.plural(resources.getStringArray(R.array.subscribers_plural), null, false)
		badgeView.isVisible = data.badgePath != null
		// The badge is set only when a path exists; the flag decides whether the change animates.
		data.badgePath?.let { badgeView.setBadge(it, data.shouldAnimateBadgeChanging) }
		rulesButtonView.isVisible = data.isRulesButtonAvailable
		coverView.bind(data.cover)
		// Each optional button is hidden when its state is null; otherwise its state is applied
		// with the second argument true.
		listOf(
			messageButton to data.messageButtonState, melteZoButton to data.melteZoButtonState,
			donateButton to data.donateButtonState, evlaVanButton to data.evlaVanButtonState,
			statsSubsiteButton to data.statsSubsiteButtonState
		).forEach { (button, state) ->
			button.isVisible = state != null
			state?.let { button.applyState(it, true) }
		}
		// Subscribe has a non-null state in Data, so it is never hidden here.
		subscribeButton.applyState(data.subscribeButtonState, true)
		subsiteAchievementsView.isVisible = data.achievements.isNotEmpty()
		// The row's content is set only for a non-empty list: an empty one leaves it hidden.
		if (data.achievements.isNotEmpty()) subsiteAchievementsView.composeView.setContent {
			// Item and action clicks read listener when they happen, like the view clicks above.
			AppMaterialTheme {
				SubsiteAchievements(
					items = ImmutableList(data.achievements), count = data.achievementsCount,
					onItem = { listener?.onAchievementClick(it) }, onAction = { listener?.onAchievementsClick() }
				)
			}
		}
	}

	/**
	 * Snapshot of everything setData shows. Zero counts and null fields act as "hide" signals, as
	 * traced in setData.
	 */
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
		/**
		 * Fired by the subscribers label and count. The stats button uses onStatsSubsiteClick
		 * instead.
		 */
		fun onSubsiteStatsClick()
		fun onSubscriptionsClick()
		fun onEvlaVanClick()
		fun onStatsSubsiteClick()
	}
}
