package ru.galnelio.feature_text_parser_impl.annotatedString.ktx

/**
 * Lazy groups: group 1 holds the tag attributes, group 2 the link text.
 */
val aTagRegex = "<a(.*?)>(.*?)</a>".toRegex()
