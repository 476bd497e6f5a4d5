/*
 * Models a quiz block: its title and an immutable list of option texts.
 */
package ru.galnelio.feature_post.ui.model

import androidx.compose.runtime.Immutable
import ru.galnelio.core_common.compose.list.ImmutableList

@Immutable
data class QuizBlockUi(
    val title: String,
    val options: ImmutableList<String>
) : BlockUi
