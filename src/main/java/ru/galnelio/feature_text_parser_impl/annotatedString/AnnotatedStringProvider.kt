package ru.galnelio.feature_text_parser_impl.annotatedString

import io.noties.markwon.Markwon
import ru.galnelio.feature_text_parser_api.listener.LinkClickResolver

/**
 * Keeps the Markwon instance and the resolver for link clicks together.
 */
class AnnotatedStringProvider(
    val markwon: Markwon,
    val linkClickResolver: LinkClickResolver
)
