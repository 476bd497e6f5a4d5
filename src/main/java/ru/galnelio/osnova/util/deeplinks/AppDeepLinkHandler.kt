/*
 * Declares the link shapes that this deep-link handler recognizes, each as a regular expression
 * wrapped in a data object that is either a path pattern or a domain pattern. The rules getter
 * groups these patterns into rule objects by purpose, such as home feeds, entries, comments,
 * subsites, messenger and account tokens. Rules that need app services are handed the handler
 * itself, and its constructor-injected properties expose the API, network, auth, messenger storage
 * and editor navigation. Capture groups in each regex isolate the ids, tokens and queries inside a
 * URL.
 */
package ru.galnelio.osnova.util.deeplinks

import javax.inject.Inject

import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.provider.PostEditorNavDirectionsProvider
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.MessengerRepository
import ru.galnelio.osnova.util.NetworkManager

/**
 * The injected dependencies are public vals, so rule objects handed this instance can reach them;
 * the handler keeps no other state.
 */
class AppDeepLinkHandler @Inject constructor(
    val api: API,
    public val networkManager: NetworkManager,
    val auth: Auth,
    val messengerRepository: MessengerRepository,
    val postEditorNavDirectionsProvider: PostEditorNavDirectionsProvider
) : DeepLinkHandler {
    companion object

    /**
     * Group 1 spans the whole match, so a section suffix such as bookmarks/comments comes with it;
     * bookmarks and bookmarks/ also match.
     */
    data object Bookmarks : Pattern(path = "(bookmarks\\/?(?:posts|comments|reactions)?)")

    /**
     * The escaped dollar is a literal regex end anchor; for user/email/confirm?token=abc&x=1,
     * group 1 is abc, cut at the first ampersand.
     */
    data object ConfirmEmailChange : Pattern(path = "user\\/email\\/confirm\\?token=([^&]*)(?:.*)?\$")

    data object ConfirmEmailOnSignUp : Pattern(path = "auth\\/email\\/confirm\\?token=([^&]*)(?:.*)?\$")

    data object Discovery : Pattern(path = "discovery")

    /**
     * Group 1 takes everything after q=, later parameters included, so discovery?q=cats&x=1 gives
     * cats&x=1.
     */
    data object DiscoverySearch : Pattern(path = "discovery\\?q=(.*)")

    data object Editorial : Pattern(path = "editorial")

    data object EntryCommentV1 : Pattern(path = "(\\d+)(?:-[a-zA-Z0-9-]+)?\\?comments(\\#.*|/|&.*)?\$")

    /**
     * The first segment is a subsite name and group 1 is the entry id, so games/123-title?comments
     * gives 123.
     */
    data object EntryCommentV2 : Pattern(path = "[a-zA-Z0-9\\_\\-\\.]+\\/(\\d+)(?:-[a-zA-Z0-9-]+)?\\?comments(\\?.*|/|&.*)?\$")

    /**
     * The lazy group 1 keeps the whole part before ?comment= and group 2 takes the comment id, so
     * a/b?comment=77&x=1 gives a/b and 77.
     */
    data object EntryCommentV3 : Pattern(path = "(.+?)\\?comment=(\\d+)(|\\&.*|\\?.*)?\$")

    data object EntryCommentV4 : Pattern(path = "[a-zA-Z0-9\\_\\-\\.]+\\/(\\d+)(?:-[a-zA-Z0-9\\_\\-\\.\\/]+)?\\?comment=(\\d+)(|\\&.*|\\?.*)?\$")

    data object EntryCommentsV1 : Pattern(path = "(\\d+)(?:-[a-zA-Z0-9-]+)?\\?comments(\\#.*|/|&.*)?\$")

    data object EntryCommentsV2 : Pattern(path = "[a-zA-Z0-9\\_\\-\\.]+\\/(\\d+)(?:-[a-zA-Z0-9-]+)?\\?comments(\\?.*|/|&.*)?\$")

    /**
     * Matched against the domain part rather than the path, so a bare number such as 42 becomes
     * group 1.
     */
    data object EntryOsnova : Pattern(domain = "(\\d+)\$")

    data object EntrySCommentV2 : Pattern(path = "s/[a-zA-Z0-9\\_\\-\\.]+\\/(\\d+)(?:-[a-z0-9\\_\\-\\.\\/]+)?\\?comment=(\\d+)(|\\&.*|\\?.*)?\$")

    data object EntrySCommentsV2 : Pattern(path = "s/[a-zA-Z0-9\\_\\-\\.]+\\/(\\d+)(?:-[a-zA-Z0-9-]+)?\\?comments(\\?.*|/|&.*)?\$")

    data object EntrySV2 : Pattern(path = "s/[a-zA-Z0-9\\_\\-\\.]+\\/(\\d+)(?:-[a-z0-9\\_\\-\\.\\/]+)?(\\#.*|\\?.*|\\/)?\$")

    /**
     * Accepts 123, 123/ or s/name/123?x with the id in group 1 and no slug, whereas EntryV1
     * requires a dash and a slug after the id.
     */
    data object EntryShort : Pattern(path = "(?:s/[a-zA-Z0-9-]+/)?(\\d+)(\\?.*|/)?\$")

    data object EntryUserBlog : Pattern(path = "u/[a-zA-Z0-9\\_\\-\\.]+\\/(\\d+)(?:-[a-z0-9\\_\\-\\.\\/]+)?(\\#.*|\\?.*|\\/)?\$")

    data object EntryUserBlogComment : Pattern(path = "u/[a-zA-Z0-9\\_\\-\\.]+\\/(\\d+)(?:-[a-z0-9\\_\\-\\.\\/]+)?\\?comment=(\\d+)(|\\&.*|\\?.*)?\$")

    data object EntryV1 : Pattern(path = "(?:s/[a-zA-Z0-9-]+/)?(\\d+)-[a-zA-Z0-9-]+(\\?.*|/)?\$")

    /**
     * The negative lookahead stops a match from starting at u/ or s/, which EntryUserBlog and
     * EntrySV2 cover instead; news/555-title#top gives 555.
     */
    data object EntryV2 : Pattern(path = "(?!u\\/|s\\/)[a-zA-Z0-9\\_\\-\\.]+\\/(\\d+)(?:-[a-zA-Z0-9\\_\\-\\.\\/]+)?(\\#.*|\\?.*|\\/)?\$")

    data object Main : Pattern(path = "")

    data object Messenger : Pattern(path = "m(\\?.*|/)?\$")

    /**
     * The id class includes digits, so m/123 fits both this and MessengerChat, while m/abc1 fits
     * only this pattern.
     */
    data object MessengerChannel : Pattern(path = "m/([a-z0-9]+)(\\?.*|/|#.*)?\$")

    data object MessengerChat : Pattern(path = "m/(\\d+)(\\?.*|/)?\$")

    /**
     * Only one group is set per match, so id5/subscribers gives group 1 = 5 and
     * my_blog/subscribers gives group 2 = my_blog.
     */
    data object MySubsiteSubscribers : Pattern(path = "(?:(?:id(\\d+))|([a-z0-9\\_]+))\\/subscribers")

    data object New : Pattern(path = "new")

    data object NewAll : Pattern(path = "new/all")

    data object NewFrom10 : Pattern(path = "new/from10")

    data object NewFrom5 : Pattern(path = "new/from5")

    data object NewFromMinus10 : Pattern(path = "new/from-10")

    /**
     * Group 1 holds the path up to and including ?modal=editor, as in news?modal=editor.
     */
    data object NewPost : Pattern(path = "(.*\\?modal=editor)")

    data object Notifications : Pattern(path = "(notifications)")

    data object OsnovaEntry : Pattern(domain = "entry/(\\d+)\$")

    /**
     * The comment id may be negative, so entry/10/comment/-1 gives 10 and -1.
     */
    data object OsnovaEntryComment : Pattern(domain = "entry/(\\d+)/comment/(-?\\d+)\$")

    data object OsnovaEntryFromPush : Pattern(domain = "entry/(\\d+)\$")

    data object OsnovaInAppAction : Pattern(domain = "inapp-action/(.*)\$")

    data object OsnovaMessenger : Pattern(domain = "messenger/(.*)\$")

    data object OsnovaMyAchievements : Pattern(domain = "my-achievements\$")

    data object OsnovaNotifications : Pattern(domain = "(notifications)\$")

    data object OsnovaSearchHashtag : Pattern(domain = "search-hashtag/(.*)\$")

    data object OsnovaSubsite : Pattern(domain = "subsite/(\\d+)\$")

    data object OsnovaSubsiteUnspecified : Pattern(domain = "subsite-unspecified/(\\d+)\$")

    data object OsnovaUser : Pattern(domain = "user/(\\d+)\$")

    data object Plus : Pattern(path = "(plus)")

    data object Popular : Pattern(path = "popular")

    data object PopularTopAll : Pattern(path = "popular/all")

    data object PopularTopDay : Pattern(path = "popular/day")

    data object PopularTopMonth : Pattern(path = "popular/month")

    data object PopularTopWeek : Pattern(path = "popular/week")

    data object PopularTopYear : Pattern(path = "popular/year")

    data object Pro : Pattern(path = "(pro)")

    data object RestorePassword : Pattern(path = "auth\\/email\\/password\\/confirm\\?token=([^&]*)(.*)?\$")

    /**
     * The tag group admits Cyrillic and Latin letters, digits and underscore; tag/games/new gives
     * games, with /new in group 2.
     */
    data object SearchHashtagV2 : Pattern(path = "tag/([а-яА-Яa-zA-Z0-9_]+)(/|/[a-z]+|#[a-z0-9]+)?(?:\\?.*)?\$")

    data object SettingsBlog : Pattern(path = "settings/blog(\\?.*|/)?\$")

    data object SettingsFeeds : Pattern(path = "settings/feeds(\\?.*|/)?\$")

    data object SettingsGeneral : Pattern(path = "settings/general(\\?.*|/)?\$")

    data object SettingsNotifications : Pattern(path = "settings/notifications(\\?.*|/)?\$")

    /**
     * The trailing alternation lists the profile tabs and ends with an empty branch, so id42 alone
     * matches, and id42/details/rules gives 42 and /details/rules.
     */
    data object Subsite : Pattern(path = "id(\\d+)(\\?.*|/|/entries|/posts/hotness|/comments|/comments/hotness|/comments/new|/favorites|/favorites/entries|/favorites/comments|/votes|/votes/entries/all|/votes/entries/positive|/votes/entries/negative|/drafts|/updates|/donates|/stats|/details|/details/all|/details/rules|/details/subscribers|/details/subscriptions|/details/contacts|/about|/subscribers|)?\$")

    data object SubsiteShort : Pattern(path = "s/(\\d+)(\\?.*|/|/entries|/posts/hotness|/comments|/comments/hotness|/comments/new|/favorites|/favorites/entries|/favorites/comments|/votes|/votes/entries/all|/votes/entries/positive|/votes/entries/negative|/drafts|/updates|/donates|/stats|/details|/details/all|/details/rules|/details/subscribers|/details/subscriptions|/details/contacts|/about|/subscribers|)?\$")

    data object SubsiteStats : Pattern(path = "(?:(?:id(\\d+))|([a-z0-9\\_]+))\\/stats")

    /**
     * Any path under u/me matches, because nothing after it is restricted.
     */
    data object UsersMeV2 : Pattern(path = "u/me/?.*")

    /**
     * The final .* accepts any suffix after the tab list, so u/7-name/anything still matches and
     * gives 7.
     */
    data object UsersV2 : Pattern(path = "u/(\\d+)(?:-[a-zA-Z0-9-]+)?(#.*|\\?.*|/|/entries|/posts/hotness|/comments|/comments/hotness|/comments/new|/favorites|/favorites/entries|/favorites/comments|/votes|/votes/entries/all|/votes/entries/positive|/votes/entries/negative|/drafts|/updates|/donates|/stats|/details|/details/all|/details/rules|/details/subscribers|/details/subscriptions|/details/contacts|/about|/subscribers|)?.*")

    /**
     * Being a getter, each read builds a new list of rule instances in the order written, while
     * the pattern objects are singletons shared between reads.
     */
    override val rules: List<DeepLinkHandler.Rule>
        get() = arrayOf(
            OsnovaRule(
                this, OsnovaSubsiteUnspecified,
                OsnovaSubsite, OsnovaUser, OsnovaEntry, OsnovaEntryFromPush,
                OsnovaEntryComment, OsnovaInAppAction, OsnovaNotifications,
                OsnovaMessenger, OsnovaSearchHashtag, OsnovaMyAchievements
            ),
            HomeRule(
                Editorial, Main, New, NewFromMinus10, NewFrom5,
                NewFrom10, NewAll, Popular, PopularTopDay,
                PopularTopMonth, PopularTopWeek, PopularTopYear, PopularTopAll
            ),
            NewPostRule(this, NewPost),
            PlusRule(Plus),
            ProRule(Pro),
            SettingsRule(this, SettingsNotifications, SettingsGeneral, SettingsFeeds, SettingsBlog),
            UpdatesRule(Notifications),
            BookmarksRule(Bookmarks),
            EntryCommentRule(
                EntryUserBlogComment,
                EntryCommentV1, EntryCommentV2, EntrySCommentV2, EntryCommentV3,
                EntryCommentV4
            ),
            EntryCommentsRule(EntryCommentsV1, EntryCommentsV2, EntrySCommentsV2),
            EntryRule(
                EntryOsnova, EntryShort, EntryV1, EntryV2, EntrySV2, EntryUserBlog
            ),
            SubsiteRule(this, Subsite, SubsiteShort, UsersMeV2, UsersV2),
            MessengerRule(this, Messenger, MessengerChat, MessengerChannel),
            SearchHashtagRule(SearchHashtagV2),
            RestorePasswordRule(RestorePassword),
            ConfirmEmailChangeRule(ConfirmEmailChange),
            ConfirmEmailOnSignUpRule(ConfirmEmailOnSignUp),
            DiscoveryRule(Discovery, DiscoverySearch),
            SubsiteStatsRule(this, SubsiteStats),
            MySubsiteSubscribersRule(this, MySubsiteSubscribers)
        ).toList()
}
