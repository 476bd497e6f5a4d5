package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Deprecated("")
open class OsnovaWorkaroundResult<T> : Serializable {
    @SerializedName("result")
    var result: List<T>? = null
        /**
         * Only reflective deserialization fills result; Kotlin callers can read it but never
         * assign it.
         */
        private set
}
