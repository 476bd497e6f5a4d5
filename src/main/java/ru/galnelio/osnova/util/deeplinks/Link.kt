package ru.galnelio.osnova.util.deeplinks

/**
 * The app link kinds that AppLinksActivity receives (with the matching pattern) and
 * DeepLinksResolver opens.
 */
enum class Link {
    HOME,
    IN_APP_ACTION,
    ENTRY_ID,
    ENTRY_ID_COMMENTS,
    ENTRY_ID_COMMENT_ID,
    ENTRY_ID_COMMENT_ID_V2,
    USER_BLOG_ENTRY_ID,
    USER_BLOG_ENTRY_ID_COMMENT_ID,
    USERS_ID,
    USERS_ME,
    SUBSITE_ID,
    SUBSITE_UNSPECIFIED_ID,
    SUBS,
    SEARCH_HASHTAG,
    RATING,
    VACANCIES,
    EVENTS,
    MESSENGER,
    MESSENGER_CHAT_ID,
    UPDATES,
    SETTINGS,
    PLUS
}
