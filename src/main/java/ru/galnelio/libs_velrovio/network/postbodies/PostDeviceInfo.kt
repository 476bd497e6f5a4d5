/*
 * Every field has a default, so PostDeviceInfo() yields type 1, os Android, webView false and
 * browser androidsdk.
 */
package ru.galnelio.libs_velrovio.network.postbodies

import com.google.gson.annotations.SerializedName

data class PostDeviceInfo(
    @SerializedName("type")
    val type: Int = 1,

    @SerializedName("os")
    val os: String = "Android",

    @SerializedName("webView")
    val webView: Boolean = false,

    @SerializedName("browser")
    val browser: String? = "androidsdk"
)
