package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Deprecated("")
open class OsnovaWorkaroundResult<T> : Serializable {
    // Without wildcards: Gson can't fill T's items through a "? extends T" element type (it leaves them as maps).
    @SerializedName("result")
    var result: List<@JvmSuppressWildcards T>? = null
        /**
         * Only reflective deserialization fills result; Kotlin callers can read it but never
         * assign it.
         */
        private set
}
