package ru.galnelio.osnova.modules.entries

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Identifies a post: its id and the tag of the feed it was opened from (empty when none).
 */
@Parcelize
data class EntryKey(val id: Int, val type: String) : Parcelable
