/*
 * Maps incoming links to Intents that open AppLinksActivity, through the Slinger IntentResolver
 * contract. Two kinds of link are handled: web URLs on the configured host, and in-app scheme
 * URIs. At construction the class builds one RedirectRule per recognised URL shape. Each rule
 * pairs a regex from the companion object with an Intent from AppLinksActivity.createLinkIntent or
 * createSortedLinkIntent, and getRules hands the list out. When a URI arrives,
 * resolveIntentToSling URL-decodes it, then lets the superclass pick a rule if one applies;
 * otherwise it still opens AppLinksActivity with the URI as data.
 */
package ru.galnelio.osnova.resolver

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import androidx.core.net.toUri
import java.net.URLDecoder
import pl.allegro.android.slinger.resolver.IntentResolver
import pl.allegro.android.slinger.resolver.RedirectRule
import ru.galnelio.osnova.AppConfiguration
import ru.galnelio.osnova.sdk.enums.TimelineSorting
import ru.galnelio.osnova.util.deeplinks.Link
import ru.galnelio.osnova.view.activity.AppLinksActivity

@Keep
open class BaseOsnovaIntentResolver(
    activity: Activity
) : IntentResolver(activity) {

    /**
     * Read by every rule builder during construction. It is declared before rules so it is already
     * assigned when getCreateRules runs; declared after, it would still be null while the Intents
     * are built. Rules keep the value held at construction, so assigning another Activity later
     * does not change the Intents already inside them.
     */
    protected var activity: Activity = activity

    /**
     * Built eagerly in the initializer, so the rule set and its Intents stay fixed for the life of
     * the instance.
     */
    private val rules: ArrayList<RedirectRule> = getCreateRules()

    private fun getCreateRules(): ArrayList<RedirectRule> {
        val rules = arrayListOf(
            getRedirectRuleForOsnovaSubsiteUnspecified(),
            getRedirectRuleForOsnovaSubsite(),
            getRedirectRuleForOsnovaUser(),
            getRedirectRuleForOsnovaEntry(),
            getRedirectRuleForInAppAction(),

            getRedirectRuleForDownloadApp(),
            getRedirectRuleForEditorial(),
            getRedirectRuleForNew(),
            getRedirectRuleForRecent(),
            getRedirectRuleForTopDay(),
            getRedirectRuleForTopWeek(),
            getRedirectRuleForTopMonth(),
            getRedirectRuleForTopYear(),
            getRedirectRuleForTopAll(),

            getRedirectRuleForAllNew(),
            getRedirectRuleForAllHotness(),
            getRedirectRuleForAllTopDay(),
            getRedirectRuleForAllTopWeek(),
            getRedirectRuleForAllTopMonth(),
            getRedirectRuleForAllTopYear(),
            getRedirectRuleForAllTopAll(),

            getRedirectRuleForPlus(),
            getRedirectRuleForRating(),
            getRedirectRuleForRating3month(),
            getRedirectRuleForRatingAll(),
            getRedirectRuleForSubs(),
            getRedirectRuleForSettings(),
            getRedirectRuleForVacancies(),
            getRedirectRuleForEvents(),
            getRedirectRuleForUpdates(),

            getRedirectRuleForUserBlogEntryComment(),
            getRedirectRuleForEntryComment(),
            getRedirectRuleForSEntryCommentV2(),
            getRedirectRuleForEntryCommentV2(),
            getRedirectRuleForEntryCommentV3(),
            getRedirectRuleForEntryComments(),
            getRedirectRuleForSEntryCommentsV2(),
            getRedirectRuleForEntryCommentsV2(),

            getRedirectRuleForUserBlogEntry(),
            getRedirectRuleForSubsiteShort(),
            getRedirectRuleForUsersMe(),
            getRedirectRuleForUsersMeV2(),
            getRedirectRuleForUsers(),
            getRedirectRuleForUsersV2(),

            getRedirectRuleForMessenger(),
            getRedirectRuleForMessengerChat(),
            getRedirectRuleForMessengerChannel(),
            getRedirectRuleForAppLinksEntry(),
            getRedirectRuleForEntryShort(),
            getRedirectRuleForEntryShortAmp(),
            getRedirectRuleForEntry(),
            getRedirectRuleForSEntryV2(),
            getRedirectRuleForEntryV2(),
            getRedirectRuleForAppLinksProfile(),
            getRedirectRuleForAppLinksProfileMe(),
            getRedirectRuleForSearchHashtag(),
            getRedirectRuleForSearchHashtagV2()
        )
        // The list is private and only read afterwards through getRules.
        return rules
    }

    /**
     * Matches the configured app scheme with an empty host and a numeric path, e.g.
     * <scheme>:///123, and opens it as Link.ENTRY_ID.
     */
    private fun getRedirectRuleForAppLinksEntry(): RedirectRule {
        // The scheme is read from AppConfiguration while the rules are built. The double group
        // puts the id in groups 1 and 2, so for <scheme>:///123 both are 123.
        val pattern = AppConfiguration.instance.appScheme + ":///((\\d+))$"
        // One local feeds both the Intent factory and the rule, so the Intent is created with the
        // same regex the rule matches on; every builder below follows this shape.
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.ENTRY_ID, pattern)
            )
            .pattern(pattern)
            .build()
    }

    /**
     * <scheme>://profile/42 opens Link.USERS_ID; the $ anchor rejects anything after the digits,
     * such as /profile/42/about.
     */
    private fun getRedirectRuleForAppLinksProfile(): RedirectRule {
        val pattern = AppConfiguration.instance.appScheme + "://profile/((\\d+))$"
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.USERS_ID, pattern)
            )
            .pattern(pattern)
            .build()
    }

    /**
     * Only the exact <scheme>://profile, with nothing after it, maps to Link.USERS_ME.
     */
    private fun getRedirectRuleForAppLinksProfileMe(): RedirectRule {
        val pattern = AppConfiguration.instance.appScheme + "://profile$"
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.USERS_ME, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForOsnovaEntry(): RedirectRule {
        val pattern = PATTERN_DEEP_LINK_OSNOVA_ENTRY
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.ENTRY_ID, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForOsnovaSubsite(): RedirectRule {
        val pattern = PATTERN_DEEP_LINK_OSNOVA_SUBSITE
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.SUBSITE_ID, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForOsnovaSubsiteUnspecified(): RedirectRule {
        val pattern = PATTERN_DEEP_LINK_OSNOVA_SUBSITE_UNSPECIFIED
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.SUBSITE_UNSPECIFIED_ID, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForOsnovaUser(): RedirectRule {
        val pattern = PATTERN_DEEP_LINK_OSNOVA_USER
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.USERS_ID, pattern)
            )
            .pattern(pattern)
            .build()
    }

    /**
     * (.*) takes everything after inapp/action/, including slashes and a query. For example,
     * <scheme>://inapp/action/open/x?y=1 captures open/x?y=1.
     */
    private fun getRedirectRuleForInAppAction(): RedirectRule {
        val pattern = AppConfiguration.instance.appScheme + "://inapp/action/(.*)$"
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.IN_APP_ACTION, pattern)
            )
            .pattern(pattern)
            .build()
    }

    /**
     * /recent and /new both land on Link.HOME with TimelineSorting.NEW, so the two URLs behave
     * alike.
     */
    private fun getRedirectRuleForRecent(): RedirectRule {
        val pattern = PATTERN_RECENT
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createSortedLinkIntent(activity, Link.HOME, pattern, TimelineSorting.NEW.value)
            )
            .pattern(pattern)
            .build()
    }

    /**
     * Each /top/<period> rule differs only in its pattern and the TimelineSorting value given to
     * createSortedLinkIntent; the /all/top/<period> rules below reuse the same values.
     */
    private fun getRedirectRuleForTopDay(): RedirectRule {
        val pattern = PATTERN_TOP_DAY
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createSortedLinkIntent(activity, Link.HOME, pattern, TimelineSorting.DAY.value)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForTopWeek(): RedirectRule {
        val pattern = PATTERN_TOP_WEEK
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createSortedLinkIntent(activity, Link.HOME, pattern, TimelineSorting.WEEK.value)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForTopMonth(): RedirectRule {
        val pattern = PATTERN_TOP_MONTH
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createSortedLinkIntent(activity, Link.HOME, pattern, TimelineSorting.MONTH.value)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForTopYear(): RedirectRule {
        val pattern = PATTERN_TOP_YEAR
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createSortedLinkIntent(activity, Link.HOME, pattern, TimelineSorting.YEAR.value)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForTopAll(): RedirectRule {
        val pattern = PATTERN_TOP_ALL
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createSortedLinkIntent(activity, Link.HOME, pattern, TimelineSorting.All.value)
            )
            .pattern(pattern)
            .build()
    }

    /**
     * /downloadapp and /editorial both open Link.HOME through createLinkIntent, so unlike the /new
     * and /top rules they pass no sorting value.
     */
    private fun getRedirectRuleForDownloadApp(): RedirectRule {
        val pattern = PATTERN_DOWNLOADAPP
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.HOME, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForEditorial(): RedirectRule {
        val pattern = PATTERN_EDITORIAL
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.HOME, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForNew(): RedirectRule {
        val pattern = PATTERN_NEW
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createSortedLinkIntent(activity, Link.HOME, pattern, TimelineSorting.NEW.value)
            )
            .pattern(pattern)
            .build()
    }

    /**
     * /all/new gives the same Link and sorting as /new; only the matched URL differs.
     */
    private fun getRedirectRuleForAllNew(): RedirectRule {
        val pattern = PATTERN_ALL_NEW
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createSortedLinkIntent(activity, Link.HOME, pattern, TimelineSorting.NEW.value)
            )
            .pattern(pattern)
            .build()
    }

    /**
     * The bare /all URL is the only one mapped to TimelineSorting.HOTNESS.
     */
    private fun getRedirectRuleForAllHotness(): RedirectRule {
        val pattern = PATTERN_ALL_HOTNESS
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createSortedLinkIntent(activity, Link.HOME, pattern, TimelineSorting.HOTNESS.value)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForAllTopDay(): RedirectRule {
        val pattern = PATTERN_ALL_TOP_DAY
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createSortedLinkIntent(activity, Link.HOME, pattern, TimelineSorting.DAY.value)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForAllTopWeek(): RedirectRule {
        val pattern = PATTERN_ALL_TOP_WEEK
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createSortedLinkIntent(activity, Link.HOME, pattern, TimelineSorting.WEEK.value)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForAllTopMonth(): RedirectRule {
        val pattern = PATTERN_ALL_TOP_MONTH
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createSortedLinkIntent(activity, Link.HOME, pattern, TimelineSorting.MONTH.value)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForAllTopYear(): RedirectRule {
        val pattern = PATTERN_ALL_TOP_YEAR
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createSortedLinkIntent(activity, Link.HOME, pattern, TimelineSorting.YEAR.value)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForAllTopAll(): RedirectRule {
        val pattern = PATTERN_ALL_TOP_All
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createSortedLinkIntent(activity, Link.HOME, pattern, TimelineSorting.All.value)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForPlus(): RedirectRule {
        val pattern = PATTERN_PLUS
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.PLUS, pattern)
            )
            .pattern(pattern)
            .build()
    }

    /**
     * /rating, /rating/3month and /rating/all all produce Link.RATING; only the pattern passed
     * along with it tells them apart.
     */
    private fun getRedirectRuleForRating(): RedirectRule {
        val pattern = PATTERN_RATING
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.RATING, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForRating3month(): RedirectRule {
        val pattern = PATTERN_RATING_3MONTH
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.RATING, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForRatingAll(): RedirectRule {
        val pattern = PATTERN_RATING_ALL
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.RATING, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForSubs(): RedirectRule {
        val pattern = PATTERN_SUBS
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.SUBS, pattern)
            )
            .pattern(pattern)
            .build()
    }

    /**
     * The settings URL lives under /u/me/, which PATTERN_USER_ME_V2 also accepts; this rule sits
     * earlier in the list than that one.
     */
    private fun getRedirectRuleForSettings(): RedirectRule {
        val pattern = PATTERN_SETTINGS
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.SETTINGS, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForVacancies(): RedirectRule {
        val pattern = PATTERN_VACANCIES
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.VACANCIES, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForEvents(): RedirectRule {
        val pattern = PATTERN_EVENTS
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.EVENTS, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForUpdates(): RedirectRule {
        val pattern = PATTERN_UPDATES
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.UPDATES, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForUserBlogEntryComment(): RedirectRule {
        val pattern = PATTERN_USER_BLOG_ENTRY_COMMENT
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.USER_BLOG_ENTRY_ID_COMMENT_ID, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForEntryComment(): RedirectRule {
        val pattern = PATTERN_ENTRY_COMMENT
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.ENTRY_ID_COMMENT_ID, pattern)
            )
            .pattern(pattern)
            .build()
    }

    /**
     * /s/<name>/<id> comment links share Link.ENTRY_ID_COMMENT_ID with the root and V2 forms.
     */
    private fun getRedirectRuleForSEntryCommentV2(): RedirectRule {
        val pattern = PATTERN_S_ENTRY_COMMENT_V2
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.ENTRY_ID_COMMENT_ID, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForEntryCommentV2(): RedirectRule {
        val pattern = PATTERN_ENTRY_COMMENT_V2
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.ENTRY_ID_COMMENT_ID, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForEntryCommentV3(): RedirectRule {
        val pattern = PATTERN_ENTRY_COMMENT_V3
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.ENTRY_ID_COMMENT_ID_V2, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForEntryComments(): RedirectRule {
        val pattern = PATTERN_ENTRY_COMMENTS
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.ENTRY_ID_COMMENTS, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForSEntryCommentsV2(): RedirectRule {
        val pattern = PATTERN_S_ENTRY_COMMENTS_V2
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.ENTRY_ID_COMMENTS, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForEntryCommentsV2(): RedirectRule {
        val pattern = PATTERN_ENTRY_COMMENTS_V2
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.ENTRY_ID_COMMENTS, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForUserBlogEntry(): RedirectRule {
        val pattern = PATTERN_USER_BLOG_ENTRY
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.USER_BLOG_ENTRY_ID, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForSubsiteShort(): RedirectRule {
        val pattern = PATTERN_SUBSITE_SHORT
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.SUBSITE_ID, pattern)
            )
            .pattern(pattern)
            .build()
    }

    /**
     * Everything after /users/me is accepted because the pattern ends in /?.*, so
     * /users/me/entries also yields Link.USERS_ME.
     */
    private fun getRedirectRuleForUsersMe(): RedirectRule {
        val pattern = PATTERN_USER_ME
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.USERS_ME, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForUsersMeV2(): RedirectRule {
        val pattern = PATTERN_USER_ME_V2
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.USERS_ME, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForUsers(): RedirectRule {
        val pattern = PATTERN_USER
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.USERS_ID, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForUsersV2(): RedirectRule {
        val pattern = PATTERN_USER_V2
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.USERS_ID, pattern)
            )
            .pattern(pattern)
            .build()
    }

    /**
     * Bare /m, /m/ or /m?x opens Link.MESSENGER; a trailing id after /m/ is left to the next two
     * rules.
     */
    private fun getRedirectRuleForMessenger(): RedirectRule {
        val pattern = PATTERN_MESSENGER
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.MESSENGER, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForMessengerChat(): RedirectRule {
        val pattern = PATTERN_MESSENGER_CHAT_ID
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.MESSENGER_CHAT_ID, pattern)
            )
            .pattern(pattern)
            .build()
    }

    /**
     * /m/123 also fits this pattern, since [a-z0-9]+ covers digits, but both messenger id rules
     * produce Link.MESSENGER_CHAT_ID, so the overlap gives the same result.
     */
    private fun getRedirectRuleForMessengerChannel(): RedirectRule {
        val pattern = PATTERN_MESSENGER_CHANNEL_ID
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.MESSENGER_CHAT_ID, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForEntryShort(): RedirectRule {
        val pattern = PATTERN_ENTRY_SHORT
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.ENTRY_ID, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForEntryShortAmp(): RedirectRule {
        val pattern = PATTERN_ENTRY_SHORT_AMP
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.ENTRY_ID, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForEntry(): RedirectRule {
        val pattern = PATTERN_ENTRY
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.ENTRY_ID, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForSEntryV2(): RedirectRule {
        val pattern = PATTERN_S_ENTRY_V2
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.ENTRY_ID, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForEntryV2(): RedirectRule {
        val pattern = PATTERN_ENTRY_V2
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.ENTRY_ID, pattern)
            )
            .pattern(pattern)
            .build()
    }

    /**
     * Category and tag links both open Link.SEARCH_HASHTAG, with the tag in group 1.
     */
    private fun getRedirectRuleForSearchHashtag(): RedirectRule {
        val pattern = PATTERN_SEARCH_HASHTAG
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.SEARCH_HASHTAG, pattern)
            )
            .pattern(pattern)
            .build()
    }

    private fun getRedirectRuleForSearchHashtagV2(): RedirectRule {
        val pattern = PATTERN_SEARCH_HASHTAG_V2
        return RedirectRule.builder()
            .intent(
                AppLinksActivity.createLinkIntent(activity, Link.SEARCH_HASHTAG, pattern)
            )
            .pattern(pattern)
            .build()
    }

    /**
     * Returns the stored list itself, so the superclass sees the same RedirectRule objects on
     * every call.
     */
    override fun getRules(): Iterable<RedirectRule> {
        return rules
    }

    override fun resolveIntentToSling(uri: Uri): Intent {
        var uri = uri
        // Keeps the original URI if it cannot be decoded
        try {
            // URLDecoder also turns + into a space and throws IllegalArgumentException on a
            // malformed escape such as %zz; the catch then leaves the URI as received.
            uri = URLDecoder.decode(uri.toString(), "UTF-8").toUri()
        } catch (ignored: Exception) {
        }

        // The check and the delegation both use the decoded URI.
        return if (canUriBeHandledByRedirectRules(uri)) {
            super.resolveIntentToSling(uri)
        } else {
            // No rule applies: AppLinksActivity still starts, but gets only the URI as data and
            // nothing that createLinkIntent would add.
            Intent(activity, AppLinksActivity::class.java).setData(uri)
        }
    }

    /**
     * Patterns are regex strings. Those containing host are plain vals, not const, because host is
     * only known at runtime.
     */
    companion object {
        /**
         * Read from AppConfiguration once, when the companion is initialised; later changes to the
         * host do not reach patterns already built.
         */
        private val host = AppConfiguration.instance.host

        private const val anyChars = "?.*"
        /**
         * Shared tail for comment links: group = comment id, then nothing, an &-parameter list or
         * a further ?-query up to the end. For ?comment=45&from=feed the id is 45 and the tail is
         * &from=feed.
         */
        private const val commentId = "(\\d+)(|\\&.*|\\?.*)?$"

        private const val PATTERN_DEEP_LINK_OSNOVA_ENTRY = "osnova://entry/((\\d+))$"
        private const val PATTERN_DEEP_LINK_OSNOVA_SUBSITE_UNSPECIFIED = "osnova://subsite-unspecified/((\\d+))$"
        private const val PATTERN_DEEP_LINK_OSNOVA_SUBSITE = "osnova://subsite/((\\d+))$"
        private const val PATTERN_DEEP_LINK_OSNOVA_USER = "osnova://user/((\\d+))$"

        /**
         * These plain paths carry no anchors or tail groups, so whether a trailing slash or query
         * still matches depends on how the superclass applies the regex.
         */
        private val PATTERN_DOWNLOADAPP = "https?://$host/downloadapp"
        private val PATTERN_EDITORIAL = "https?://$host/editorial"
        private val PATTERN_NEW = "https?://$host/new"
        private val PATTERN_RECENT = "https?://$host/recent"
        private val PATTERN_TOP_DAY = "https?://$host/top/day"
        private val PATTERN_TOP_WEEK = "https?://$host/top/week"
        private val PATTERN_TOP_MONTH = "https?://$host/top/month"
        private val PATTERN_TOP_YEAR = "https?://$host/top/year"
        private val PATTERN_TOP_ALL = "https?://$host/top/all"

        /**
         * The bare /all maps to hotness; /all/new and the /all/top/ periods are separate patterns.
         */
        private val PATTERN_ALL_HOTNESS = "https?://$host/all"
        private val PATTERN_ALL_NEW = "https?://$host/all/new"
        private val PATTERN_ALL_TOP_DAY = "https?://$host/all/top/day"
        private val PATTERN_ALL_TOP_WEEK = "https?://$host/all/top/week"
        private val PATTERN_ALL_TOP_MONTH = "https?://$host/all/top/month"
        private val PATTERN_ALL_TOP_YEAR = "https?://$host/all/top/year"
        private val PATTERN_ALL_TOP_All = "https?://$host/all/top/all"

        private val PATTERN_PLUS = "https?://$host/plus"
        private val PATTERN_RATING = "https?://$host/rating"
        private val PATTERN_RATING_3MONTH = "https?://$host/rating/3month"
        private val PATTERN_RATING_ALL = "https?://$host/rating/all"
        private val PATTERN_SUBS = "https?://$host/subs"
        private val PATTERN_SETTINGS = "https?://$host/u/me/settings"
        private val PATTERN_VACANCIES = "https?://$host/job"
        private val PATTERN_EVENTS = "https?://$host/events"
        private val PATTERN_UPDATES = "https?://$host/u/me/updates"

        /**
         * The name segment allows letters, digits, _, - and .; the optional slug after the id is
         * lowercase and may contain slashes.
         */
        private val PATTERN_USER_BLOG_ENTRY_COMMENT =
            "^https?://$host/u/[a-zA-Z0-9\\_\\-\\.]+\\/(\\d+)(?:-[a-z0-9\\_\\-\\.\\/]+)?\\?comment=$commentId"
        private val PATTERN_ENTRY_COMMENT = "https?://$host/(\\d+)(?:-[a-zA-Z0-9-]+)?\\?comment=(\\d+)(\\#.*|/)?$"
        private val PATTERN_ENTRY_COMMENT_V2 =
            "^https?://$host/[a-zA-Z0-9\\_\\-\\.]+\\/(\\d+)(?:-[a-z0-9\\_\\-\\.\\/]+)?\\?comment=$commentId"
        /**
         * (.+?) is lazy, but the anchored rest forces it to take the whole path before ?comment=.
         */
        private val PATTERN_ENTRY_COMMENT_V3 = "^https?://$host/(.+?)\\?comment=$commentId"
        private val PATTERN_S_ENTRY_COMMENT_V2 =
            "^https?://$host/s/[a-zA-Z0-9\\_\\-\\.]+\\/(\\d+)(?:-[a-z0-9\\_\\-\\.\\/]+)?\\?comment=$commentId"
        /**
         * ?comments, ?comments/ or ?comments&page=2 all match, with group 1 the entry id.
         */
        private val PATTERN_ENTRY_COMMENTS = "https?://$host/(\\d+)(?:-[a-zA-Z0-9-]+)?\\?comments(\\#.*|/|&.*)?$"
        private val PATTERN_ENTRY_COMMENTS_V2 =
            "https?://$host/[a-zA-Z0-9\\_\\-\\.]+\\/(\\d+)(?:-[a-zA-Z0-9-]+)?\\?comments(\\?.*|/|&.*)?$"
        private val PATTERN_S_ENTRY_COMMENTS_V2 =
            "https?://$host/s/[a-zA-Z0-9\\_\\-\\.]+\\/(\\d+)(?:-[a-zA-Z0-9-]+)?\\?comments(\\?.*|/|&.*)?$"
        private val PATTERN_USER_BLOG_ENTRY =
            "^https?://$host/u/[a-zA-Z0-9\\_\\-\\.]+\\/(\\d+)(?:-[a-z0-9\\_\\-\\.\\/]+)?(\\#.*|\\?.*|\\/)?$"

        private val PATTERN_SUBSITE_SHORT = "https?://$host/s/(\\d+)(\\?.*|/)?$"

        private val PATTERN_USER_ME = "https?://$host/users/me/?.*"
        private val PATTERN_USER_ME_V2 = "https?://$host/u/me/?.*"

        private val PATTERN_USER =
            "https?://$host/users/(\\d+)(#.*|\\?.*|/|/entries|/entries/popular|/entries/new|/comments|/comments/popular|/comments/new|/favorites|/favorites/entries|/favorites/vacancies|/favorites/events|/favorites/comments|/votes|/votes/entries/all|/votes/entries/positive|/votes/entries/negative|/drafts|/updates|/donates|/stats|/details|/details/all|/details/subscribers|/details/subscriptions|/details/contacts|/about|/subscribers|)?.*"

        private val PATTERN_USER_V2 =
            "https?://$host/u/(\\d+)(?:-[a-zA-Z0-9-]+)?(#.*|\\?.*|/|/entries|/entries/popular|/entries/new|/comments|/comments/popular|/comments/new|/favorites|/favorites/entries|/favorites/vacancies|/favorites/events|/favorites/comments|/votes|/votes/entries/all|/votes/entries/positive|/votes/entries/negative|/drafts|/updates|/donates|/stats|/details|/details/all|/details/subscribers|/details/subscriptions|/details/contacts|/about|/subscribers|)?.*"

        /**
         * Groups 1 and 2 both hold the id; a trailing query or one slash may follow, but a slug
         * may not.
         */
        private val PATTERN_ENTRY_SHORT = "https?://$host/(?:s/[a-zA-Z0-9-]+/)?((\\d+))(\\?.*|/)?$"
        private val PATTERN_ENTRY_SHORT_AMP = "https?://$host/amp/((\\d+))([?#].*|/)?$"
        /**
         * The s/<name>/ prefix is optional and non-capturing, so the id stays group 1.
         */
        private val PATTERN_ENTRY = "https?://$host/(?:s/[a-zA-Z0-9-]+/)?(\\d+)-[a-zA-Z0-9-]+(\\?.*|/)?$"
        private val PATTERN_ENTRY_V2 =
            "^https?://$host/[a-zA-Z0-9\\_\\-\\.]+\\/(\\d+)(?:-[a-z0-9\\_\\-\\.\\/]+)?(\\#.*|\\?.*|\\/)?$"
        private val PATTERN_S_ENTRY_V2 =
            "^https?://$host/s/[a-zA-Z0-9\\_\\-\\.]+\\/(\\d+)(?:-[a-z0-9\\_\\-\\.\\/]+)?(\\#.*|\\?.*|\\/)?$"

        private val PATTERN_MESSENGER = "https?://$host/m(\\?.*|/)?$"
        private val PATTERN_MESSENGER_CHAT_ID = "https?://$host/m/(\\d+)(\\?.*|/)?$"
        /**
         * [a-z0-9]+ accepts lowercase letters and digits only, so /m/Abc does not match.
         */
        private val PATTERN_MESSENGER_CHANNEL_ID = "https?://$host/m/([a-z0-9]+)(\\?.*|/|#.*)?$"

        /**
         * Tag is Latin or Cyrillic letters, digits or underscore, optionally followed by /,
         * /<lowercase word> or #<fragment>, then an optional query.
         */
        private val PATTERN_SEARCH_HASHTAG =
            "https?://$host/category/([а-яА-Яa-zA-Z0-9_]+)(/|/[a-z]+|#[a-z0-9]+)?(?:\\?.*)?$"
        /**
         * Unlike the other patterns this one is not private, so code outside the class can read
         * it.
         */
        val PATTERN_SEARCH_HASHTAG_V2 =
            "https?://$host/tag/([а-яА-Яa-zA-Z0-9_]+)(/|/[a-z]+|#[a-z0-9]+)?(?:\\?.*)?$"
    }
}
