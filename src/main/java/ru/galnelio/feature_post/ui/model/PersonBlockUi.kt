/*
 * Describes a person block: a styled title, with an optional styled description and optional
 * avatar source.
 */
package ru.galnelio.feature_post.ui.model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString
import ru.galnelio.core_utils.file.FileSourceStable

@Immutable
data class PersonBlockUi(
    val title: AnnotatedString,
    val description: AnnotatedString?,
    val avatarSource: FileSourceStable?
) : BlockUi
