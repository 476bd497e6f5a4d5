/*
 * Backs a notification settings screen as a list of switch rows, each tied to one bit value in
 * either a notification-center mask or a push mask. buildItems reads the current flags from the
 * provider's notifications object to build the list. A switch change comes back through
 * switchEntityListener, which writes one or two masks through the injected Notifications and then
 * emits on refreshEvents. The collector started in init waits refreshDelay and rebuilds the list
 * into itemsState, which the screen observes through items. Row entity keys link both halves: a
 * switch has an effect only if its key equals a NotificationEntityType name.
 */
package ru.galnelio.osnova.mvvm.preference.notifications

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.osnova.mvvm.preference.notifications.models.NotificationEntityType
import ru.galnelio.osnova.notifications.Notifications
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.listitem.entity.SummaryTextEntityListItem
import ru.galnelio.osnova.view.listitem.entity.TextSwitchEntityListItem

@HiltViewModel
class PreferencesNotificationsModel
/**
 * Members of ScreenTimeSpentDelegate are forwarded to the injected instance by Kotlin delegation;
 * this class adds nothing to them.
 */
@Inject constructor(
    private val notifications: Notifications,
    private val notificationsPreferencesItemsProvider: NotificationPreferencesItemsProvider,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : ViewModel(), ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    // Delay before the items are rebuilt after a subscription change
    private val refreshDelay = 250.milliseconds

    // The same listener is shared by every switch row. It must stay declared above itemsState:
    // properties initialise in order, and itemsState calls buildItems during construction, so
    // moving this below would hand each row a null listener.
    private val switchEntityListener = object : TextSwitchEntityListItem.Listener {
        override fun onSwitchChanged(entityKey: String, isSwitched: Boolean) {
            viewModelScope.launch {
                // Keys are matched by exact enum name. A key with no match, such as a misspelt key
                // in buildItems, yields null and falls to the empty else branch, yet a refresh is
                // still emitted below.
                when (NotificationEntityType.values().find { it.name == entityKey }) {
                    // Paired rows follow one rule: switching a center entry off also clears its
                    // push bit, and switching the push entry on also sets the center bit, so a
                    // push entry cannot be turned on here while its center entry stays off. For
                    // example, MENTION off writes center 1024=false, then push 32=false.
                    NotificationEntityType.MENTION -> {
                        notifications.updateNotificationsBitmask(1024, isSwitched)
                        if (!isSwitched) {
                            notifications.updatePushBitmask(32, false)
                        }
                    }

                    // This mirrors MENTION. Turning push 32 on also sets center 1024, while
                    // turning it off leaves 1024 unchanged.
                    NotificationEntityType.MENTION_PUSH -> {
                        notifications.updatePushBitmask(32, isSwitched)
                        if (isSwitched) {
                            notifications.updateNotificationsBitmask(1024, true)
                        }
                    }

                    // Push value 6 is 2 plus 4, so two bits are written as one unit, and
                    // buildItems reads them back with the same 6.
                    NotificationEntityType.VOTE -> {
                        notifications.updateNotificationsBitmask(2, isSwitched)
                        if (!isSwitched) {
                            notifications.updatePushBitmask(6, false)
                        }
                    }

                    // For example, turning VOTE_PUSH on writes push 6=true and then center 2=true.
                    NotificationEntityType.VOTE_PUSH -> {
                        notifications.updatePushBitmask(6, isSwitched)
                        if (isSwitched) {
                            notifications.updateNotificationsBitmask(2, true)
                        }
                    }

                    // This pairs center 4 with push 16, and COMMENT_ADDED with COMMENT_PUSH below
                    // pairs center 32 with push 8.
                    NotificationEntityType.COMMENT_REPLY -> {
                        notifications.updateNotificationsBitmask(4, isSwitched)
                        if (!isSwitched) {
                            notifications.updatePushBitmask(16, false)
                        }
                    }

                    NotificationEntityType.COMMENT_REPLY_PUSH -> {
                        notifications.updatePushBitmask(16, isSwitched)
                        if (isSwitched) {
                            notifications.updateNotificationsBitmask(4, true)
                        }
                    }

                    // The same number means different bits in the two masks: 32 is COMMENT_ADDED
                    // in the center mask but MENTION_PUSH in the push mask.
                    NotificationEntityType.COMMENT_ADDED -> {
                        notifications.updateNotificationsBitmask(32, isSwitched)
                        if (!isSwitched) {
                            notifications.updatePushBitmask(8, false)
                        }
                    }

                    NotificationEntityType.COMMENT_PUSH -> {
                        notifications.updatePushBitmask(8, isSwitched)
                        if (isSwitched) {
                            notifications.updateNotificationsBitmask(32, true)
                        }
                    }

                    // These four rows have no partner and write only their own bit.
                    NotificationEntityType.SUBSCRIBERS -> {
                        notifications.updateNotificationsBitmask(4096, isSwitched)
                    }

                    NotificationEntityType.NEWS_ENABLED -> {
                        notifications.updatePushBitmask(1, isSwitched)
                    }

                    NotificationEntityType.NEW_POSTS_PUSH -> {
                        notifications.updatePushBitmask(64, isSwitched)
                    }

                    NotificationEntityType.MESSENGER_PUSH -> {
                        notifications.updatePushBitmask(128, isSwitched)
                    }

                    else -> {}
                }
                // The event is emitted after the bitmask calls return. refreshEvents has no
                // buffer, so this emit suspends until the collector is free again, which can take
                // up to refreshDelay plus one rebuild. Each switch change gets its own rebuild.
                refreshEvents.emit(Unit)
            }
        }

        // Clicks on a row's entity are ignored.
        override fun onEntityClick(entityKey: String): Unit = Unit
    }

    // This is a default MutableSharedFlow with no replay and no extra buffer, so an event emitted
    // while nothing collects is lost. The only collector is the one started in init.
    private val refreshEvents = MutableSharedFlow<Unit>()

    // The flow is seeded synchronously with a first build, so items holds a full list before any
    // refresh.
    private val itemsState = MutableStateFlow(value = buildItems())

    init {
        viewModelScope.launch {
            refreshEvents.collect {
                // Each event waits refreshDelay before rebuilding, and emits that arrive during
                // the wait are held back, not merged. StateFlow does not re-emit a rebuilt list
                // that equals the current one.
                delay(refreshDelay)
                itemsState.value = buildItems()
            }
        }
    }

    // Rows are rebuilt from scratch on every call. Each isSwitched comes from the provider's
    // notifications object, while writes go through the injected Notifications, so a change shows
    // only once that object reports it.
    private fun buildItems(): List<ListItem> {
        val provider = notificationsPreferencesItemsProvider
        val colors: DynamicResources<ColorResources, ColorResources.Variants> = provider.dynamicColors
        val providerNotifications = provider.notifications
        // On screen this gives an 8 spacer, the center header and five switches, then a 16 spacer,
        // the push header and seven switches. Each row reads the same value its listener branch
        // writes, for example VOTE reads center 2 and VOTE_PUSH reads push 6. Titles repeat
        // between the two sections, so the entityKey is what tells the rows apart.
        return listOf(
            SpaceListItem(SpaceListItem.Data(8)),
            SummaryTextEntityListItem(
                SummaryTextEntityListItem.Data(
                    "NOTIFICATION_SUMMARY_TITLE",
                    R.string.settings_notifications_section_notification_center_title,
                    colors
                )
            ),
            TextSwitchEntityListItem(
                TextSwitchEntityListItem.Data(
                    entityKey = "COMMENT_REPLY", titleRes = R.string.settings_push_comment_replies_title,
                    isSwitched = providerNotifications.hasNotificationsFlag(4), dynamicColors = colors, listener = switchEntityListener
                )
            ),
            TextSwitchEntityListItem(
                TextSwitchEntityListItem.Data(
                    entityKey = "VOTE", titleRes = R.string.settings_push_reactions_title,
                    isSwitched = providerNotifications.hasNotificationsFlag(2), dynamicColors = colors, listener = switchEntityListener
                )
            ),
            TextSwitchEntityListItem(
                TextSwitchEntityListItem.Data(
                    entityKey = "COMMENT_ADDED", titleRes = R.string.settings_push_new_comments_title,
                    isSwitched = providerNotifications.hasNotificationsFlag(32), dynamicColors = colors, listener = switchEntityListener
                )
            ),
            TextSwitchEntityListItem(
                TextSwitchEntityListItem.Data(
                    entityKey = "MENTION", titleRes = R.string.settings_push_mentions_title,
                    isSwitched = providerNotifications.hasNotificationsFlag(1024), dynamicColors = colors, listener = switchEntityListener
                )
            ),
            TextSwitchEntityListItem(
                TextSwitchEntityListItem.Data(
                    entityKey = "SUBSCRIBERS", titleRes = R.string.settings_push_new_followers_title,
                    isSwitched = providerNotifications.hasNotificationsFlag(4096), dynamicColors = colors, listener = switchEntityListener
                )
            ),
            SpaceListItem(SpaceListItem.Data(16)),
            SummaryTextEntityListItem(
                SummaryTextEntityListItem.Data(
                    "PUSH_SUMMARY_TITLE",
                    R.string.settings_notifications_section_push_title,
                    colors
                )
            ),
            TextSwitchEntityListItem(
                TextSwitchEntityListItem.Data(
                    entityKey = "NEWS_ENABLED", titleRes = R.string.settings_common_entries_news_enabled_title,
                    isSwitched = providerNotifications.hasPushFlag(1), dynamicColors = colors, listener = switchEntityListener
                )
            ),
            TextSwitchEntityListItem(
                TextSwitchEntityListItem.Data(
                    entityKey = "COMMENT_REPLY_PUSH", titleRes = R.string.settings_push_comment_replies_title,
                    isSwitched = providerNotifications.hasPushFlag(16), dynamicColors = colors, listener = switchEntityListener
                )
            ),
            TextSwitchEntityListItem(
                TextSwitchEntityListItem.Data(
                    entityKey = "MENTION_PUSH", titleRes = R.string.settings_push_mentions_title,
                    isSwitched = providerNotifications.hasPushFlag(32), dynamicColors = colors, listener = switchEntityListener
                )
            ),
            TextSwitchEntityListItem(
                TextSwitchEntityListItem.Data(
                    entityKey = "VOTE_PUSH", titleRes = R.string.settings_push_reactions_title,
                    isSwitched = providerNotifications.hasPushFlag(6), dynamicColors = colors, listener = switchEntityListener
                )
            ),
            TextSwitchEntityListItem(
                TextSwitchEntityListItem.Data(
                    entityKey = "COMMENT_PUSH", titleRes = R.string.settings_push_new_comments_title,
                    isSwitched = providerNotifications.hasPushFlag(8), dynamicColors = colors, listener = switchEntityListener
                )
            ),
            TextSwitchEntityListItem(
                TextSwitchEntityListItem.Data(
                    entityKey = "NEW_POSTS_PUSH", titleRes = R.string.settings_push_new_posts_title,
                    isSwitched = providerNotifications.hasPushFlag(64), dynamicColors = colors, listener = switchEntityListener
                )
            ),
            TextSwitchEntityListItem(
                TextSwitchEntityListItem.Data(
                    entityKey = "MESSENGER_PUSH", titleRes = R.string.settings_push_messenger_title,
                    isSwitched = providerNotifications.hasPushFlag(128), dynamicColors = colors, listener = switchEntityListener
                )
            )
        )
    }

    // This is the read-only view for the screen. itemsState is written only by its initial build
    // and by the collector in init.
    val items: StateFlow<List<ListItem>> = itemsState.asStateFlow()
}
