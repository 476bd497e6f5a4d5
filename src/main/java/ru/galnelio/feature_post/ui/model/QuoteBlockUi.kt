/*
 * Models a quote block with styled main text and optional styled secondary text.
 */
package ru.galnelio.feature_post.ui.model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

@Immutable
data class QuoteBlockUi(
    val primaryText: AnnotatedString,
    val secondaryText: AnnotatedString?
) : BlockUi
