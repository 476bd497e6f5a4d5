/*
 * Carries the action, data URI, extras and MIME type of an intent-like request. The companion
 * holds the action strings and the readers for the extras that go with them. Each reader takes the
 * extras Bundle and tolerates a null Bundle.
 */
package ru.galnelio.osnova.util.deeplinks

import android.net.Uri
import android.os.Bundle
import ru.galnelio.osnova.mvvm.model.entry.Action
import ru.galnelio.osnova.view.fragment.BaseFragment

data class IntentData(
    val action: String? = null,
    val data: Uri? = null,
    val extras: Bundle? = null,
    val type: String? = null
) {
    companion object {
        /**
         * Each constant is the fully qualified BaseFragment class name plus its own suffix, so the
         * constants differ only in the suffix.
         */
        val actionDiscover = BaseFragment::class.java.name + "_action_discover"
        val actionEvents = BaseFragment::class.java.name + "_action_events"
        val actionFavorites = BaseFragment::class.java.name + "_action_favorites"
        val actionHome = BaseFragment::class.java.name + "_action_home"
        val actionPlus = BaseFragment::class.java.name + "_action_plus"
        val actionRating = BaseFragment::class.java.name + "_action_rating"
        val actionMessenger = BaseFragment::class.java.name + "_action_messenger"
        val actionNotifications = BaseFragment::class.java.name + "_action_notifications"
        val actionSearch = BaseFragment::class.java.name + "_action_search"
        val actionSettings = BaseFragment::class.java.name + "_action_settings"
        val actionSubscriptions = BaseFragment::class.java.name + "_action_subscriptions"
        val actionSubsite = BaseFragment::class.java.name + "_action_subsite"
        val actionSubsiteMe = BaseFragment::class.java.name + "_action_subsite_me"
        val actionVacancies = BaseFragment::class.java.name + "_action_vacancies"

        val actionEntry = BaseFragment::class.java.name + "_action_entry"

        fun getMessengerChannelId(extras: Bundle?): String? = extras?.getString("messenger_channel_id")

        fun getSearchQuery(extras: Bundle?): String? = extras?.getString("serahc_query")

        /**
         * Bundle.getInt returns 0 for a missing key, so a non-null Bundle without subsite_id gives
         * 0, not null.
         */
        fun getSubsiteId(extras: Bundle?): Int? = extras?.getInt("subsite_id")

        /**
         * Passes the entry, action and comment values to the callback in one call. entry_action is
         * an index into Action.values(), so a missing key reads as 0 and picks the first constant,
         * and an index outside the enum throws.
         */
        fun deliverEntry(
            extras: Bundle?,
            callback: (entryId: Int?, entryAction: Action?, commentId: Int?) -> Unit
        ) {
            callback(
                extras?.getInt("entry_id"),
                extras?.getInt("entry_action")?.let { Action.values()[it] },
                extras?.getInt("comment_id")
            )
        }
    }
}
