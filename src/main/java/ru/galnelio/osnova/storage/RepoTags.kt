/*
 * Builds the string keys that the repositories store list rows under. Each function joins a fixed
 * prefix with its ids, so comments(12, s) gives "comments-12-" followed by s.value.
 */
package ru.galnelio.osnova.storage

import ru.galnelio.osnova.sdk.enums.CommentsSorting

/**
 * The keys under which the repositories store each list's rows (inAppTagName and the like).
 */
object RepoTags {
    /**
     * Public so callers can use the ratings key as a constant; ratingTag returns this same value.
     */
    const val ratings = "ratings"

    fun mainTag() = "main"
    fun feedTag() = "feed"
    fun eventsTag() = "events"
    fun vacancies() = "vacancies"
    fun ratingTag() = ratings
    fun offlineEntries() = "entries-offline"
    /**
     * type and sorting go in through their toString, so any two objects with equal text share a
     * key, and nulls give "timeline-null-null".
     */
    fun timelineTag(type: Any?, sorting: Any?) = "timeline-$type-$sorting"
    /**
     * sorting defaults to null, and the null still appears in the key: subsiteTag(5) gives
     * "subsite-5-null", not "subsite-5".
     */
    fun subsiteTag(subsiteId: Int?, sorting: Any? = null) = "subsite-$subsiteId-$sorting"
    fun subsitesTag() = "subsites"
    fun subsiteReposts(subsiteId: Int?) = "reposts-$subsiteId"
    fun subsiteSubscribers(subsiteId: Int?) = "subscribers-$subsiteId"
    fun subsiteSubscriptions(subsiteId: Int?) = "subscriptions-$subsiteId"
    fun comments(entryId: Int, sorting: CommentsSorting) = "comments-$entryId-${sorting.value}"
    fun votersTag(contentId: Int) = "voters-$contentId"
    fun paymentVotersTag(contentId: Int) = "payment-voters-$contentId"
    fun subsitesMute(userId: Int) = "subsites-mute-$userId"
    fun keywordsMute(userId: Int) = "keywords-mute-$userId"
    fun subsitesSearch(userId: Int) = "subsites-search-$userId"
    fun favoriteEntries(userId: Int) = "favorite-entries-$userId"
    fun favoriteVacancies(userId: Int) = "favorite-vacancies-$userId"
    fun favoriteEvents(userId: Int) = "favorite-events-$userId"
    fun favoriteComments(userId: Int) = "favorite-comments-$userId"
}
