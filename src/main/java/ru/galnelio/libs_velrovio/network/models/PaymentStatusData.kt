/*
 * Turns a free-text status from JSON into a fixed three-value enum.
 */
package ru.galnelio.libs_velrovio.network.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

data class PaymentStatusData(
    @SerializedName("status")
    private val status: String?
) {
    /**
     * Matches enum names ignoring case, so "SUCCESS" gives Success. Null or unknown text, such as
     * "pending", falls back to Failed.
     */
    fun getStatus(): Status {
        return Status.entries.firstOrNull {
            it.name.equals(status, true)
        } ?: Status.Failed
    }

    @Keep
    enum class Status {
        Wait,
        Success,
        Failed
    }
}
