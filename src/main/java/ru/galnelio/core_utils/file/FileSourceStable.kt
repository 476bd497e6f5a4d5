package ru.galnelio.core_utils.file

import androidx.compose.runtime.Immutable

/**
 * A FileSource that Compose may treat as stable, so images taking it skip unchanged recompositions.
 */
@Immutable
data class FileSourceStable(val source: FileSource)
