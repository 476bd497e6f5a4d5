/*
 * Maps a JSON reactions object: a reactionId alongside a list of per-id counters, which are
 * parcelable as well.
 */
package ru.galnelio.osnova.sdk.model.reaction

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReactionsDto(
    @SerializedName("reactionId")
    val reactionId: Int,
    @SerializedName("counters")
    val counters: List<ReactionCounterDto>
) : Parcelable
