package ru.galnelio.core_utils.text

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * Representation of text to convert it into string
 */
sealed interface Text : Parcelable {

    companion object {
        /**
         * A shared empty Plain instance.
         */
        val EMPTY = createPlain("")
    }

    /**
     * Represents actual [String]
     * @param string Actual string
     */
    @Parcelize
    data class Plain(
        val string: String
    ) : Text {
        /**
         * Resources are ignored.
         */
        override fun resolve(resources: Resources) = string
    }

    /**
     * Represents a string resource
     * @param resourceId Resource ID
     */
    @Parcelize
    data class Resource(
        @StringRes val resourceId: Int
    ) : Text {
        /**
         * The string is looked up at each call, so it follows the given Resources' configuration.
         * An unknown ID throws Resources.NotFoundException.
         */
        override fun resolve(resources: Resources) = resources.getString(resourceId)
    }

    /**
     * Convert to a string
     * @param resources Resources to find string resource if necessary
     */
    fun resolve(resources: Resources): String
}
