package ru.galnelio.core_common.compose.subsite

import androidx.compose.runtime.Immutable
import ru.galnelio.core_utils.file.FileSource

/**
 * The author line above a post or comment: name, avatar and badge, and when it was written.
 */
@Immutable
data class HeaderState(
    val user: String,
    val onAuthorClicked: (() -> Unit)?,
    val date: String,
    val badge: FileSource?,
    val avatar: FileSource
)
