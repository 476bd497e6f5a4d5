/*
 * Binds the type parameter of OsnovaResult to the nested Result, which holds the JSON items list
 * of SubsiteRepost entries.
 */
package ru.galnelio.osnova.sdk.model.results

import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.model.OsnovaResult
import ru.galnelio.osnova.sdk.model.SubsiteRepost

class RepostsResult : OsnovaResult<RepostsResult.Result>() {
    data class Result(
        @SerializedName("items")
            val items: List<SubsiteRepost>
    )
}
