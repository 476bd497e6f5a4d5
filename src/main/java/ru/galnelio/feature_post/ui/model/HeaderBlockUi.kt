/*
 * Post header block whose text can carry styled AnnotatedString spans.
 */
package ru.galnelio.feature_post.ui.model

import androidx.compose.ui.text.AnnotatedString

data class HeaderBlockUi(
    val text: AnnotatedString,
) : BlockUi
