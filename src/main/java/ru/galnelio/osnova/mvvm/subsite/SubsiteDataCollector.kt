/*
 * Renders each subsite data snapshot onto the SubsiteView in the fragment's binding, then rebuilds
 * the fragment's toolbar from the same data. Each emission reapplies every section: profile text,
 * rating, counts, badge, buttons, achievements and toolbar. The binding must be present when a
 * value arrives, or requireNotNull throws. The menu item data is written back to the fragment, so
 * the next rebuild and the menu click both use the newest icon and share flag.
 */
package ru.galnelio.osnova.mvvm.subsite

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.extentions.formatThousands
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarAnyTextItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_utils.datetime.DateHelper
import ru.galnelio.core_utils.types.tint.ktx.plural
import ru.galnelio.core_utils.view.textview.ktx.removeUrlsUnderline
import ru.galnelio.dynamic_colors.ktx.apply
import ru.galnelio.dynamic_resources.ktx.bindUpdate
import ru.galnelio.feature_subsite.view.SubsiteView

class SubsiteDataCollector(private val fragment: SubsiteFragment) : FlowCollector<SubsiteView.Data> {

    private val requireBinding get() = requireNotNull(fragment.binding)

    /**
     * The binding is re-read on each emission, so a value that arrives after the fragment's
     * binding is cleared throws from requireNotNull.
     */
    override suspend fun emit(value: SubsiteView.Data) = requireBinding.subsiteView.update(value)

    private fun SubsiteView.update(data: SubsiteView.Data) {
        binding.apply {
            nameTextView.text = data.nameText.text

            nicknameTextView.apply {
                isVisible = data.nicknameText != null
                // When nicknameText is null the view is hidden and its previous text is left in
                // place.
                data.nicknameText?.getText(resources)?.let { text = it }
            }

            data.avatar?.let { avatarView.setAvatarAndPlayIfAvailable(it) }

            communicateContainer.isVisible = data.isCommunicateButtonsAvailable

            // Link colour follows the dynamic colours' textActive value, and the rules button
            // takes the same colour set.
            descriptionTextView.bindUpdate(data.dynamicColors) { view, colors ->
                view.setLinkTextColor(colors.textActive)
            }
            rulesButtonView.apply(data.dynamicColors)

            val descriptionText = data.descriptionText?.getText(context.resources)

            descriptionTextView.text = descriptionText
            descriptionTextView.isVisible = !descriptionText.isNullOrEmpty()
            descriptionTextView.removeUrlsUnderline()

            // Rating
            val showRating = data.run { registrationDate != null || ratingText != null || carmaCount != 0 }

            statusContainer.isVisible = showRating

            ratingTextView.run {
                // When the row is hidden, the karma, rating and date views are left untouched and
                // keep their previous values.
                if (!showRating) return@run

                carmaTextView.run {
                    isVisible = data.carmaCount != 0

                    // Negative carmaCount gets no added prefix and the negative colour, while
                    // positive values get a plus and the positive colour, so 42 renders with a
                    // leading +; zero is already hidden above.
                    val carmaMark = if (data.carmaCount < 0) "" else "+"

                    text = "$carmaMark${data.carmaCount.formatThousands(3, null)}"

                    val color = if (data.carmaCount < 0) R.color.text_negative else R.color.text_positive
                    setTextColor(context.getColor(color))
                }

                data.ratingText?.let { text = it.getText(resources) }

                isVisible = data.ratingText != null
                ratingImageView.isVisible = data.ratingText != null

                // Without a registration date the previous date text is kept, because nothing is
                // set in that case.
                data.registrationDate?.let {
                    val date = DateHelper(context).formatDate(it.toLong(), "dd.MM.yyyy")

                    registrationDateTextView.text = context.getString(R.string.subsite_registration_date, date)
                }
            }

            // Subscriptions
            val subscriptionsCount = data.subscriptionsCount

            // Zero subscriptions hide both subscription views, but their text is still computed
            // and assigned.
            val hasSubscriptions = subscriptionsCount != 0

            val subscriptionsText = subscriptionsCount.plural(
                resources.getStringArray(R.array.subscriptions_plural),
                null,
                false
            )

            subscriptionsSummaryTextView.isVisible = hasSubscriptions
            subscriptionsCountTextView.isVisible = hasSubscriptions
            subscriptionsCountTextView.text = subscriptionsCount.formatThousands(3, null)
            subscriptionsSummaryTextView.text = subscriptionsText

            // Subscribers
            val subscribersCount = data.subscribersCount
            val subscribersText = subscribersCount.plural(
                resources.getStringArray(R.array.subscribers_plural),
                null,
                false
            )

            // Subscriber views stay visible even when the count is zero.
            subscribersCountTextView.text = subscribersCount.formatThousands(3, null)
            subscribersSummaryTextView.text = subscribersText

            // Badge
            val badgePath = data.badgePath
            val shouldAnimateBadgeChanging = data.shouldAnimateBadgeChanging

            badgeView.apply {
                // The badge is hidden for a null path and is only set when a path exists, passing
                // the data's animate flag along.
                isVisible = badgePath != null

                if (badgePath != null) setBadge(badgePath, shouldAnimateBadgeChanging)
            }

            rulesButtonView.isVisible = data.isRulesButtonAvailable
            coverView.setCover(data.cover)

            // Buttons
            val messageButtonState = data.messageButtonState
            val subscribeButtonState = data.subscribeButtonState
            val donateButtonState = data.donateButtonState
            val melteZoButtonState = data.melteZoButtonState
            val evlaVanButtonState = data.evlaVanButtonState
            val statsButtonState = data.statsSubsiteButtonState

            // A null state hides its button and skips applyState, so the hidden view keeps its
            // previous state.
            messageButton.isVisible = messageButtonState != null
            melteZoButton.isVisible = melteZoButtonState != null
            donateButton.isVisible = donateButtonState != null
            evlaVanButton.isVisible = evlaVanButtonState != null
            statsSubsiteButton.isVisible = statsButtonState != null

            messageButtonState?.let { messageButton.applyState(it, true) }
            melteZoButtonState?.let { melteZoButton.applyState(it, true) }
            donateButtonState?.let { donateButton.applyState(it, true) }
            // Unlike the others, the subscribe state is applied without a null check, and its
            // visibility is not set here.
            subscribeButton.applyState(subscribeButtonState, true)
            evlaVanButtonState?.let { evlaVanButton.applyState(it, true) }
            statsButtonState?.let { statsSubsiteButton.applyState(it, true) }


            // Achievements
            val achievements = data.achievements
            val count = data.achievementsCount
            subsiteAchievementsView.run {
                isVisible = achievements.isNotEmpty()

                // Compose content is set again on every emission that has achievements, while an
                // empty list only hides the view.
                if (achievements.isNotEmpty()) {
                    composeView.setContent {
                        AchievementsRow(achievements = achievements, count = count)
                    }
                }
            }

            // Toolbar
            val toolbarTitle = data.nicknameText ?: data.nameText
            // An available evlaVan button switches the menu icon to share and makes the click pass
            // true to showSubsiteToolbarMenu.
            val toolbarMenuIsShare = data.evlaVanButtonState != null

            val titleItemData = ToolbarAnyTextItem.Data.copyWithText(
                fragment.titleItemData,
                toolbarTitle
            )

            // The rebuilt menu data is stored back on the fragment, so the next emission copies
            // from it.
            fragment.menuItemData = ToolbarIconItem.Data.copyData(
                fragment.menuItemData,
                if (toolbarMenuIsShare) R.drawable.osnova_theme_ic_entry_feed_share else R.drawable.ic_dots_vertical,
                onClick = { fragment.showSubsiteToolbarMenu(toolbarMenuIsShare) }
            )

            // All three toolbar items are replaced together on each emission, and the back item
            // data is reused unchanged.
            requireBinding.toolbar.setItems(
                ToolbarIconItem(fragment.backItemData),
                ToolbarAnyTextItem(titleItemData),
                ToolbarIconItem(fragment.menuItemData)
            )
        }
    }
}
