/*
 * Models a title block: styled text and a flag for the verification badge.
 */
package ru.galnelio.feature_post.ui.model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

@Immutable
data class TitleBlockUi(
    val text: AnnotatedString,
    val showVerificationBadge: Boolean
) : BlockUi
