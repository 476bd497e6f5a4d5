/*
 * Sends a vote on an entry with the last two screen names of the navigation trail. The trail is
 * mapped to analytics names and serialized as JSON by Gson. The vote's sign also picks the
 * analytics event name. Fragment names that toScreenName does not list pass through unchanged.
 */
package ru.galnelio.osnova.usecase.entry

import androidx.core.os.bundleOf

import com.google.gson.Gson

import javax.inject.Inject

import kotlin.math.max

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.mvvm.discovery.DiscoveryFragment
import ru.galnelio.osnova.mvvm.fragment.entry.EntryFragment
import ru.galnelio.osnova.mvvm.fragment.HomeChildFragment
import ru.galnelio.osnova.mvvm.fragment.HomeFragment
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.mvvm.fragment.MessengerChannelsFragment
import ru.galnelio.osnova.mvvm.fragment.MessengerChatFragment
import ru.galnelio.osnova.mvvm.fragment.NotificationsFragment
import ru.galnelio.osnova.mvvm.fragment.ProfileMoreFragment
import ru.galnelio.osnova.mvvm.fragment.SearchHashtagFragment
import ru.galnelio.osnova.mvvm.fragment.SubsiteCommentsFragment
import ru.galnelio.osnova.mvvm.fragment.SubsiteEntriesFragment
import ru.galnelio.osnova.mvvm.subsite.SubsiteFragment
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.LikesOld
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.base.UseCase
import ru.galnelio.osnova.util.helper.AnalyticsHelper

/**
 * Casts a vote on an entry, logs one analytics event and gives the server's likes. A missing
 * result throws before the event is logged.
 */
class EntryVoteUseCase @Inject constructor(
    private val gson: Gson,
    private val entriesRepo: EntriesRepo,
    dispatcher: CoroutineDispatcher
) : UseCase<EntryVoteUseCase.Params, LikesOld>(dispatcher) {

    /**
     * segues holds fragment class names and may hold fewer than two, or none; execute trims it and
     * does not fail on short lists.
     */
    data class Params(val entryId: Int, val sign: Int, val segues: List<String>)

    /**
     * With five names, subList(3, 5) keeps the last two. With one name, max(0, -1) is 0, so the
     * whole list is kept. An empty trail is sent as an empty JSON array.
     */
    override suspend fun execute(params: Params): LikesOld {
        // Only the last two screens of the navigation trail are sent
        val segues = params.segues.subList(
            max(0, params.segues.size - 2),
            params.segues.size
        ).map { toScreenName(it) }

        /**
         * The item type is always "content", and segues goes as a JSON array string such as
         * ["screen_index","screen_item"].
         */
        val result = API.instance.methods.vote(
            params.entryId,
            "content",
            params.sign,
            gson.toJson(segues)
        )

        // The entries table keeps no likes since schema 34 (ratings are reaction counters), so the
        // server's likes go back to the caller only.
        val vote = result.result ?: throw Exception("При запросе произошла ошибка")
        /**
         * Only the sign of the value matters: 3 gives vote_up and -1 gives vote_down. The name is
         * also the bundle key whose value is "article".
         */
        val eventName = when {
            params.sign == 0 -> "vote_reset"
            params.sign > 0 -> "vote_up"
            else -> "vote_down"
        }
        AnalyticsHelper.logEvent(eventName, bundleOf(eventName to "article", "vote_swipe" to "not"))
        return vote
    }

    // Maps a fragment class name to its analytics screen name
    private fun toScreenName(fragmentName: String): String {
        // When has no else branch, so a name not listed below is returned as given, for example
        // "SettingsFragment".
        var screen: String = fragmentName
        when (screen) {
            "BlackListFragment", "BlackListSearchFragment" -> {
                screen = "screen_blacklist"
            }
            "CommentNewFragment", "EntryNewFragment" -> {
                screen = "screen_editor"
            }
            // Class references use simpleName, so they match the same plain class-name strings as
            // the literal entries beside them.
            DiscoveryFragment::class.simpleName, "SearchFragment", SearchHashtagFragment::class.simpleName, "SubsitesByTagFragment" -> {
                screen = "screen_search"
            }
            MainFragment::class.simpleName, "DrawerFragment", HomeFragment::class.simpleName, "HomeChildEntriesFragment", HomeChildFragment::class.simpleName -> {
                screen = "screen_index"
            }
            EntryFragment::class.simpleName, "EventsFragment", "JobsFragment" -> {
                screen = "screen_item"
            }
            MessengerChannelsFragment::class.simpleName, MessengerChatFragment::class.simpleName -> {
                screen = "screen_messenger"
            }
            NotificationsFragment::class.simpleName, "NotificationsFragmentOld" -> {
                screen = "screen_notifications"
            }
            "OnboardingFragment" -> screen = "screen_onboarding"
            "ProfileFavoritesTabsFragment", "ProfileFavoritesFragment" -> {
                screen = "screen_bookmarks"
            }
            // Profile and subsite tabs all share the single screen_subsite name, so analytics
            // cannot tell them apart.
            ProfileMoreFragment::class.simpleName, SubsiteFragment::class.simpleName, "SubsiteInfoFragment", SubsiteEntriesFragment::class.simpleName, SubsiteCommentsFragment::class.simpleName, "SubsiteJobsFragment", "SubsiteEventsFragment", "SubsiteSortingsFragment" -> {
                screen = "screen_subsite"
            }
            "RatingTabsFragment", "RatingFragment" -> {
                screen = "screen_rating"
            }
            "VotersFragment" -> screen = "screen_voters"
        }
        return screen
    }

    companion object
}
