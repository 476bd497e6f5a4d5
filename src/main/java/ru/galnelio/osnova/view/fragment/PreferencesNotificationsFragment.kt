/*
 * Shows a notification settings screen with two switch sections: one for the in-app notification
 * center and one for push. Each switch reads and writes a bit through the shared Notifications
 * singleton. onResume calls updateBlock, which builds the whole block through
 * createNotificationsBlock and hands it to setBlocks, so switches always start from the stored
 * flags. Some handlers also change the paired bit in the other section. They then schedule a
 * delayed rebuild so that the other switch shows its new value.
 */
package ru.galnelio.osnova.view.fragment

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.notifications.Notifications
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.widget.preference.PreferenceBlock
import ru.galnelio.osnova.view.widget.preference.PreferenceViewInfo

/**
 * Holds no state of its own, so every value it displays comes from Notifications each time the
 * block is built.
 */
class PreferencesNotificationsFragment : OsnovaPreferencesFragment() {

    /**
     * The title is set once per creation; resuming does not touch it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.settings_notifications)
    }

    override fun onResume() {
        super.onResume()

        // Rebuilding on each resume reads the flags again, so changes made while the screen was in
        // the background appear when the user returns.
        updateBlock()
    }

    /**
     * Builds two sections whose toggles share keys under different numbers. The notification
     * center uses hasNotificationsFlag and updateNotificationsBitmask, while push uses hasPushFlag and
     * updatePushBitmask.
     * For example, replies are 4 in the center and 16 in push, and votes are 2 and 4. So the same
     * number can mean different things in each section.
     */
    private fun createNotificationsBlock(): PreferenceBlock {
        // requireContext throws if the fragment is not attached; this method runs only from
        // updateBlock, which first checks that a view exists.
        val builder = PreferenceBlock.PreferenceBlockBuilder.from(requireContext())
        val drawable = DrawableHelper.getTintedDrawable(
            requireContext(),
            R.drawable.osnova_theme_ic_center_notification,
            R.color.osnova_theme_skins_ButtonPrimaryDefault
        )
        // The first header, with its tinted icon, opens the notification center section; the items
        // that follow belong to it until the next header.
        builder.setHeader(
            PreferenceViewInfo(
                titleRes = R.string.settings_notifications_section_notification_center_title,
                titleColorRes = R.color.osnova_theme_skins_ButtonPrimaryDefault,
                headerIcon = drawable,
            )
        )
        // Turning a notification center setting off also turns off the linked push setting,
        // so the block is rebuilt shortly after to show the new state.
        builder.addItem(
            PreferenceViewInfo(
                titleRes = R.string.settings_push_comment_replies_title,
                initial = Notifications.getInstance()
                    .hasNotificationsFlag(4),
                onCheckedChange = { checked ->
                    Notifications.getInstance()
                        .updateNotificationsBitmask(4, checked)
                    if (!checked) {
                        // Turning off center replies (bit 4) also clears push bit 16, which is the
                        // replies switch in the push section. Turning center replies back on
                        // leaves push untouched.
                        Notifications.getInstance()
                            .updatePushBitmask(16, checked)
                        // The coroutine is tied to the view lifecycle, so it is cancelled if the
                        // view is destroyed. It waits until that lifecycle is resumed before
                        // running.
                        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                            // After the 250 ms pause, updateBlock replaces every switch, so the
                            // cleared push switch below now shows off.
                            delay(250L)
                            updateBlock()
                        }
                    }
                    true
                }
            )
        )
        builder.addItem(
            PreferenceViewInfo(
                titleRes = R.string.settings_push_votes_comment_title,
                initial = Notifications.getInstance()
                    .hasNotificationsFlag(2),
                onCheckedChange = { checked ->
                    Notifications.getInstance()
                        .updateNotificationsBitmask(2, checked)
                    if (!checked) {
                        // Center votes bit 2 pairs with push bit 4; clearing the center flag
                        // clears the push one.
                        Notifications.getInstance()
                            .updatePushBitmask(4, checked)
                        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                            delay(250L)
                            updateBlock()
                        }
                    }
                    true
                }
            )
        )
        builder.addItem(
            PreferenceViewInfo(
                titleRes = R.string.settings_push_new_comments_title,
                initial = Notifications.getInstance()
                    .hasNotificationsFlag(32),
                onCheckedChange = { checked ->
                    Notifications.getInstance()
                        .updateNotificationsBitmask(32, checked)
                    if (!checked) {
                        // Center new-comments bit 32 pairs with push bit 8, another case where the
                        // two sections use different numbers.
                        Notifications.getInstance()
                            .updatePushBitmask(8, checked)
                        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                            delay(250L)
                            updateBlock()
                        }
                    }
                    true
                }
            )
        )
        builder.addItem(
            PreferenceViewInfo(
                titleRes = R.string.settings_push_mentions_title,
                initial = Notifications.getInstance().hasNotificationsFlag(1024),
                onCheckedChange = { checked ->
                    Notifications.getInstance().updateNotificationsBitmask(1024, checked)
                    if (!checked) {
                        // Mentions is the only pair that uses the same number, 1024, in both
                        // sections.
                        Notifications.getInstance()
                            .updatePushBitmask(1024, checked)
                        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                            delay(250L)
                            updateBlock()
                        }
                    }
                    true
                }
            )
        )
        // Followers (4096) has no push switch on this screen, so its handler changes only its own
        // bit and triggers no rebuild.
        builder.addItem(
            PreferenceViewInfo(
                titleRes = R.string.settings_push_new_followers_title,
                initial = Notifications.getInstance()
                    .hasNotificationsFlag(4096),
                onCheckedChange = { checked ->
                    Notifications.getInstance()
                        .updateNotificationsBitmask(4096, checked)
                    true
                }
            )
        )
        // The top margin is set after the last center item and before the push header.
        builder.setMarginTop(resources.getDimension(R.dimen.app_margin).toInt())
        builder.setHeader(
            PreferenceViewInfo(
                titleRes = R.string.settings_notifications_section_push_title,
                titleColorRes = R.color.osnova_theme_skins_ButtonPrimaryDefault
            )
        )
        // News (push bit 1) has no center counterpart, so toggling it changes nothing else.
        builder.addItem(
            PreferenceViewInfo(
                titleRes = R.string.settings_common_entries_news_enabled_title,
                initial = Notifications.getInstance().hasPushFlag(1),
                onCheckedChange = { checked ->
                    Notifications.getInstance().updatePushBitmask(1, checked)
                    true
                }
            )
        )

        // Turning a push setting on also turns on the linked notification center setting.
        builder.addItem(
            PreferenceViewInfo(
                titleRes = R.string.settings_push_comment_replies_title,
                initial = Notifications.getInstance()
                    .hasPushFlag(16),
                onCheckedChange = { checked ->
                    Notifications.getInstance()
                        .updatePushBitmask(16, checked)
                    if (checked) {
                        // Turning on push replies (16) also sets center replies (4). Together with
                        // the center handler above, this keeps each pair changed only in one
                        // direction through these switches: push is on only while center is on.
                        Notifications.getInstance()
                            .updateNotificationsBitmask(4, checked)
                        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                            delay(250L)
                            updateBlock()
                        }
                    }
                    true
                }
            )
        )
        builder.addItem(
            PreferenceViewInfo(
                titleRes = R.string.settings_push_mentions_title,
                initial = Notifications.getInstance().hasPushFlag(1024),
                onCheckedChange = { checked ->
                    Notifications.getInstance().updatePushBitmask(1024, checked)
                    if (checked) {
                        // Mentions uses bit 1024 on both sides, so switching push on sets the same
                        // bit in the center mask.
                        Notifications.getInstance()
                            .updateNotificationsBitmask(1024, checked)
                        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                            delay(250L)
                            updateBlock()
                        }
                    }
                    true
                }
            )
        )
        builder.addItem(
            PreferenceViewInfo(
                titleRes = R.string.settings_push_votes_comment_title,
                initial = Notifications.getInstance()
                    .hasPushFlag(4),
                onCheckedChange = { checked ->
                    Notifications.getInstance()
                        .updatePushBitmask(4, checked)
                    if (checked) {
                        // Switching on push votes (4) sets center votes (2); switching push off
                        // leaves the center flag as it was.
                        Notifications.getInstance()
                            .updateNotificationsBitmask(2, checked)
                        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                            delay(250L)
                            updateBlock()
                        }
                    }
                    true
                }
            )
        )
        builder.addItem(
            PreferenceViewInfo(
                titleRes = R.string.settings_push_new_comments_title,
                initial = Notifications.getInstance()
                    .hasPushFlag(8),
                onCheckedChange = { checked ->
                    Notifications.getInstance().updatePushBitmask(8, checked)
                    if (checked) {
                        // Switching on push new comments (8) sets center new comments (32).
                        Notifications.getInstance()
                            .updateNotificationsBitmask(32, checked)
                        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                            delay(250L)
                            updateBlock()
                        }
                    }
                    true
                }
            )
        )
        // New posts (64) is push-only, so it triggers no linked change and no rebuild.
        builder.addItem(
            PreferenceViewInfo(
                titleRes = R.string.settings_push_new_posts_title,
                initial = Notifications.getInstance().hasPushFlag(64),
                onCheckedChange = { checked ->
                    Notifications.getInstance().updatePushBitmask(64, checked)
                    true
                }
            )
        )
        // Messenger (128) is also push-only and changes only its own bit.
        builder.addItem(
            PreferenceViewInfo(
                titleRes = R.string.settings_push_messenger_title,
                initial = Notifications.getInstance().hasPushFlag(128),
                onCheckedChange = { checked ->
                    Notifications.getInstance().updatePushBitmask(128, checked)
                    true
                }
            )
        )
        // The built block holds both sections in the order their headers and items were added.
        return builder.build()
    }

    private fun updateBlock() {
        // Returns without doing anything when there is no view, for example when a delayed rebuild
        // runs after the view is gone. In that case no block is built and setBlocks is not called.
        view?.let {
            setBlocks(createNotificationsBlock())
        }
    }
}
