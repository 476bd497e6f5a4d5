/*
 * The two kinds of banned content, matching BannedContent's Post and Comment.
 */
package ru.galnelio.core_model.notifications.bannedContent

enum class BannedContentType { POST, COMMENT }
