/*
 * Turns an SDK Booster into a row of the viewsPromos table, keyed by the booster's own id rather
 * than a generated one. The factory reads the nested contents and their data with null-safe calls.
 * A booster without contents therefore still yields a row holding only its id, hash and timestamp.
 * Company, subsite and image objects are converted into embedded types, and equality and hashing
 * cover every field, the local timestamp included.
 */
package ru.galnelio.osnova.db.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.galnelio.osnova.db.Embeds.DBThumb
import ru.galnelio.osnova.db.Embeds.ViewsPromoSubsite
import ru.galnelio.osnova.sdk.model.Booster

/**
 * inAppAddedTime is set locally and records when the row was built. It is not a value taken from
 * the booster.
 */
@Entity(tableName = "viewsPromos")
data class DBViewsPromo constructor(
    @PrimaryKey(autoGenerate = false) val id: Long,
    @ColumnInfo val mode: String?,
    @ColumnInfo val version: Int?,
    @ColumnInfo val hash: String?,
    @ColumnInfo val location: String?,
    @ColumnInfo val price: String?,
    @ColumnInfo val priceNumber: Int?,
    @ColumnInfo val date: String?, // дата
    @ColumnInfo val city: String?,
    @ColumnInfo val salary: String?, // зп
    @Embedded val company: ViewsPromoSubsite?,
    @Embedded val subsite: ViewsPromoSubsite?,
    @ColumnInfo val link: String?,
    @ColumnInfo val title: String?,
    @ColumnInfo val buttonTextValuePosition: Int?,
    @ColumnInfo val description: String?,
    @Embedded val image: DBThumb?,
    @ColumnInfo val inAppAddedTime: Long,
) {
    companion object {
        /**
         * Reads contents and data once each, then maps every field. Nested objects go to their
         * converters only when present, so a missing company, subsite or image stays null.
         */
        fun fromBooster(booster: Booster): DBViewsPromo {
            val contents = booster.contents
            val data = contents?.data

            return DBViewsPromo(
                id = booster.id,
                mode = contents?.mode,
                version = contents?.version,
                hash = booster.hash,
                location = data?.location,
                price = data?.price,
                priceNumber = data?.priceNumber,
                date = data?.date?.string,
                city = data?.city,
                salary = data?.salary,
                company = data?.company?.let { ViewsPromoSubsite.fromSubsite(it) },
                subsite = data?.subsite?.let { ViewsPromoSubsite.fromSubsite(it) },
                link = data?.link,
                title = data?.title,
                buttonTextValuePosition = data?.buttonTextValuePosition,
                description = data?.description,
                image = data?.image?.data?.let { DBThumb.fromAttachData(it) },
                inAppAddedTime = System.currentTimeMillis()
            )
        }
    }

    /**
     * Includes inAppAddedTime, so a freshly converted promo equals a stored copy of the same
     * booster only when both timestamps match.
     */
    override fun equals(other: Any?): Boolean =
        this === other
                || (other is DBViewsPromo
                && id == other.id
                && mode == other.mode
                && version == other.version
                && hash == other.hash
                && location == other.location
                && price == other.price
                && priceNumber == other.priceNumber
                && date == other.date
                && city == other.city
                && salary == other.salary
                && company == other.company
                && subsite == other.subsite
                && link == other.link
                && title == other.title
                && buttonTextValuePosition == other.buttonTextValuePosition
                && description == other.description
                && image == other.image
                && inAppAddedTime == other.inAppAddedTime)

    /**
     * Mixes every field in the same order as equals, using the 31 multiplier. Null fields add 0,
     * and the timestamp enters last through Long.hashCode.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (mode?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (hash?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (priceNumber?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (salary?.hashCode() ?: 0)
        result = 31 * result + (company?.hashCode() ?: 0)
        result = 31 * result + (subsite?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (buttonTextValuePosition?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + inAppAddedTime.hashCode()
        return result
    }
}
