/*
 * Models a booster payload read by Gson (an id, a hash and nested contents holding a mode, a
 * version and display data) and checks whether it can be handled. isSupported makes three checks
 * in order: the mode must be one of four constants, the version must equal 1, and isNotEmpty must
 * pass, which needs a nonzero id plus a non-empty link and title.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class Booster(
        @SerializedName("id") val id: Long = 0L,
        @SerializedName("contents") val contents: Contents? = null,
        @SerializedName("hash") val hash: String?
) {
    data class Contents(
            @SerializedName("data") val data: Data?,
            @SerializedName("mode") val mode: String?,
            @SerializedName("version") val version: Int?
    )

    data class Data(
            @SerializedName("location") val location: String?,
            @SerializedName("price") val price: String?,
            @SerializedName("priceNumber") val priceNumber: Int?,
            @SerializedName("date") val date: Date?,
            @SerializedName("city") val city: String?,
            @SerializedName("salary") val salary: String?,
            @SerializedName("company") val company: Subsite?,
            @SerializedName("subsite") val subsite: Subsite?,
            @SerializedName("link") val link: String?,
            @SerializedName("image") val image: Attach?,
            @SerializedName("title") val title: String?,
            @SerializedName("button") val buttonTextValuePosition: Int?,
            @SerializedName("description") val description: String?
    )

    data class Subsite(
            @SerializedName("name") val name: String?,
            @SerializedName("avatar") val avatar: Attach?,
            @SerializedName("isVerified") val isVerified: Boolean?
    )

    data class Date(
            @SerializedName("string") val string: String?,
            @SerializedName("timestamp") val timestamp: Long?
    )

    /**
     * Being a getter, it builds a new list on every access; a null mode never matches, because the
     * list holds only non-null strings.
     */
    private val supportedModes get() = listOf(MODE_EXTERNAL_LINK, MODE_VACANCY, MODE_EVENT, MODE_ENTRY)

    /**
     * Проверяет, что id не нулевой, а ссылка и заголовок заполнены
     */
    fun isNotEmpty(): Boolean {
        if (id == 0L) return false
        /**
         * A null contents or data returns false before link and title are tested.
         */
        val dat = contents?.data ?: return false
        if (dat.link.isNullOrEmpty()) return false
        if (dat.title.isNullOrEmpty()) return false

        return true
    }

    fun isSupported(): Boolean {
        // Example: mode "vacancy", version 1, id 5, with link and title set, gives true; version 2
        // or a null contents gives false.
        if (!supportedModes.contains(contents?.mode)
                || contents?.version != SUPPORTED_VERSION
                || !isNotEmpty()) return false

        return true
    }

    companion object {
        /**
         * A null version never equals this, so it fails isSupported.
         */
        private const val SUPPORTED_VERSION = 1

        const val MODE_EXTERNAL_LINK = "externalLink"
        const val MODE_VACANCY = "vacancy"
        const val MODE_EVENT = "event"
        const val MODE_ENTRY = "entry"

        const val PLACE_ENTRY = "entry"
        const val PLACE_FEED = "feed"
    }
}
