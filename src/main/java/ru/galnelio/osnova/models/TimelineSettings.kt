/*
 * Carries a feed type, the sorting titles and values offered for it and the selected index, and
 * passes them between Android components as a Parcelable. create builds an instance from
 * string-array resources chosen by feed type; for the popular feed, the first title becomes the
 * current date. withSortingPosition copies an instance with a new selection. The parcel
 * constructor must read fields in the same order that writeToParcel writes them.
 */
package ru.galnelio.osnova.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.util.helper.DateHelper
import ru.galnelio.osnova.sdk.enums.FeedType

data class TimelineSettings(
    val feedType: FeedType,
    val sortingPosition: Int,
    val sortingTitles: List<String>,
    val sortingValues: List<String>
) : Parcelable {

    val isNotMyFeed: Boolean
        get() = feedType != FeedType.MY

    /**
     * Throws IndexOutOfBoundsException when sortingPosition is outside sortingValues; for example,
     * position 3 with three values fails.
     */
    val sortingValue: String
        get() = sortingValues[sortingPosition]

    /**
     * Reads name, position, titles, values in write order; valueOf throws if the name matches no
     * FeedType.
     */
    constructor(parcel: Parcel) : this(
        FeedType.valueOf(parcel.readString()!!),
        parcel.readInt(),
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!
    )

    /**
     * The enum is stored by name so the parcel constructor can restore it with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(feedType.name)
        dest.writeInt(sortingPosition)
        dest.writeStringList(sortingTitles)
        dest.writeStringList(sortingValues)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimelineSettings> {
        override fun createFromParcel(parcel: Parcel): TimelineSettings {
            return TimelineSettings(parcel)
        }

        override fun newArray(size: Int): Array<TimelineSettings?> {
            return arrayOfNulls(size)
        }

        /**
         * Reuses the existing lists and does not check the new position against their size.
         */
        fun withSortingPosition(settings: TimelineSettings, sortingPosition: Int) =
            TimelineSettings(
                feedType = settings.feedType,
                sortingPosition = sortingPosition,
                sortingTitles = settings.sortingTitles,
                sortingValues = settings.sortingValues,
            )

        /**
         * Any type other than POPULAR and ALL uses the my-feed arrays; titles and values follow
         * the same rule so their indices pair up.
         */
        fun create(type: FeedType, position: Int, context: Context): TimelineSettings {
            val titlesRes = when (type) {
                FeedType.POPULAR -> R.array.timeline_sorting_titles
                FeedType.ALL -> R.array.timeline_recent_sorting_titles
                else -> R.array.timeline_my_sorting_titles
            }
            val valuesRes = when (type) {
                FeedType.POPULAR -> R.array.timeline_sorting_values
                FeedType.ALL -> R.array.timeline_recent_sorting_values
                else -> R.array.timeline_my_sorting_values
            }
            val titles = when (type) {
                // The first popular sorting title shows the current date
                FeedType.POPULAR -> context.resources.getStringArray(titlesRes).also {
                    // Fails if the titles array is empty, since index 0 is written.
                    it[0] = DateHelper(context).formatDate(System.currentTimeMillis())
                }.toList()
                else -> context.resources.getStringArray(titlesRes).toList()
            }
            val values = context.resources.getStringArray(valuesRes).toList()
            return TimelineSettings(type, position, titles, values)
        }

    }
}
