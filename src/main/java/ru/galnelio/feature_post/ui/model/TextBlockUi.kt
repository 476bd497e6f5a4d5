/*
 * Body text block of a post, kept as styled AnnotatedString.
 */
package ru.galnelio.feature_post.ui.model

import androidx.compose.ui.text.AnnotatedString

data class TextBlockUi(
    val text: AnnotatedString,
) : BlockUi
