/*
 * Holds a post summary parsed by Gson and passable in an Android Parcel: the summaryContent object
 * wraps a list of content blocks.
 */
package ru.galnelio.osnova.sdk.model.postMenus

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.galnelio.osnova.sdk.model.blocks.BlockDto

@Parcelize
data class PostSummaryDto(
    @SerializedName("summaryContent")
    val summaryContent: Data
) : Parcelable {

    /**
     * Mirrors the JSON nesting, so callers read summaryContent.blocks.
     */
    @Parcelize
    data class Data(
        @SerializedName("blocks")
        val blocks: List<BlockDto>
    ) : Parcelable

}
