/*
 * A bank list parsed from JSON with a version string. Each entry gives a name, logo URL, package
 * name and schema.
 */
package ru.galnelio.libs_velrovio.network.models

import com.google.gson.annotations.SerializedName

data class SbpListData(
    @SerializedName("dictionary")
    val dictionary: List<SbpBankData>?,
    @SerializedName("version")
    private val version: String?
) {
    /**
     * Only packageName is private here. Its JSON key is "package_name", while the other keys are
     * camelCase.
     */
    data class SbpBankData(
        @SerializedName("bankName")
        val bankName: String?,
        @SerializedName("logoURL")
        val logoUrl: String?,
        @SerializedName("package_name")
        private val packageName: String?,
        @SerializedName("schema")
        val schema: String?
    )
}
