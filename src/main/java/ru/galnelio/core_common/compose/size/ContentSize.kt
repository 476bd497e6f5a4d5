package ru.galnelio.core_common.compose.size

/** How large a post's or comment's content is drawn; Compact is the size of feeds and embeds. */
enum class ContentSize { Compact }
