package ru.galnelio.core_utils.file

import androidx.compose.runtime.Immutable

/**
 * A [FileSource] that Compose treats as stable, so composables taking it can skip recomposition.
 */
@Immutable
data class FileSourceStable(val source: FileSource)
