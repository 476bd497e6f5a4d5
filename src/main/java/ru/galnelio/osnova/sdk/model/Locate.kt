/*
 * Gson model pairing a type string with a raw JSON payload; the id getters parse that payload on
 * each read and return null rather than throw.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class Locate(
    @SerializedName("type")     val type: String,
    @SerializedName("data")     val data: JsonObject? = null
) {
    val id: Int?
        get() = try {
            // Null when data is absent or lacks "id"; a non-numeric value throws in asInt and is
            // caught to null.
            data?.get("id")?.asInt
        } catch (e: Exception) { null }

    val companyId: Int?
        get() = try {
            // A failure while parsing "company" yields null instead of throwing.
            val company: Company? = if (data != null && data.has("company")) {
                // A new Gson instance parses the nested object on every property read.
                Gson().fromJson(data.get("company"), Company::class.java)
            } else {
                null
            }
            company?.id?.toInt()
        } catch (e: Exception) {
            null
        }

    /**
     * Known type values; the type field itself is not restricted to them.
     */
    companion object {
        const val TYPE_STATIC_PAGE = "staticpage"
        const val TYPE_COMPANY = "company"
        const val TYPE_COMPANY_VACANCIES = "company_vacancies"
        const val TYPE_USER = "user"
        const val TYPE_SECTION = "section"
    }
}
