/*
 * Maps a vacancy from either of two SDK models into a Room row of the vacancys table, with the
 * company's fields flattened in through an embedded object. The two factories in the companion
 * copy the SDK fields one to one. They leave the row's own key and the inApp_ columns at their
 * defaults for the caller to fill. Equality and hashing are written out by hand over every
 * constructor property, including the generated key, so a row equals only another with the same
 * stored key and the same content.
 */
package ru.galnelio.osnova.db.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.galnelio.osnova.db.Embeds.DBCompany
import ru.galnelio.osnova.sdk.model.Vacancy
import ru.galnelio.osnova.sdk.model.VacancyV2

/**
 * boosterId is the Room key, and leaving it at 0 lets Room assign one on insert. id holds the
 * vacancy number from the SDK model and is not a key here. The embedded company's columns sit in
 * this same table.
 */
@Entity(tableName = "vacancys")
data class DBVacancy constructor(
    @PrimaryKey(autoGenerate = true) val boosterId: Long = 0,

    @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "title") val title: String? = null,
    @ColumnInfo(name = "salaryTo") val salaryTo: Long? = null,
    @ColumnInfo(name = "salaryFrom") val salaryFrom: Long? = null,
    @ColumnInfo(name = "salaryText") val salaryText: String? = null,
    @ColumnInfo(name = "area") val area: Long? = null,
    @ColumnInfo(name = "areaText") val areaText: String? = null,
    @ColumnInfo(name = "schedule") val schedule: Long? = null,
    @ColumnInfo(name = "scheduleText") val scheduleText: String? = null,
    @ColumnInfo(name = "entryId") val entryId: Int? = null,
    @ColumnInfo(name = "cityId") val cityId: Long? = null,
    @ColumnInfo(name = "cityName") val cityName: String? = null,
    @ColumnInfo(name = "favoritesCount") var favoritesCount: Int? = null,
    @ColumnInfo(name = "isFavorited") var isFavorited: Boolean = false,
    @ColumnInfo(name = "url") val url: String? = null,
    @ColumnInfo(name = "city") val city: String? = null,
    @ColumnInfo(name = "salary") val salary: String? = null,
    @Embedded val company: DBCompany? = null,

    @ColumnInfo(name = "inApp_position") var inAppPosition: Int = 0,
    @ColumnInfo(name = "inApp_tag_name") var inAppTagName: String = "",
) {
    companion object {
        /**
         * Builds an unsaved row from the first SDK model. A null vacancy id becomes 0. boosterId,
         * inAppPosition and inAppTagName keep their constructor defaults.
         */
        fun fromVacancy(vacancy: Vacancy): DBVacancy {
            return DBVacancy(
                id = vacancy.id ?: 0,
                title = vacancy.title,
                salaryTo = vacancy.salaryTo,
                salaryFrom = vacancy.salaryFrom,
                salaryText = vacancy.salaryText,
                area = vacancy.area,
                areaText = vacancy.areaText,
                schedule = vacancy.schedule,
                scheduleText = vacancy.scheduleText,
                entryId = vacancy.entryId,
                cityId = vacancy.cityId,
                cityName = vacancy.cityName,
                favoritesCount = vacancy.favoritesCount,
                isFavorited = vacancy.isFavorited,
                url = vacancy.url,
                city = vacancy.city,
                salary = vacancy.salary,
                company = DBCompany.fromCompany(vacancy.company),
            )
        }

        /**
         * Same mapping for the second SDK model, with two differences: isFavorited is not copied,
         * so it starts false, and the company goes through the V2 company converter.
         */
        fun fromVacancyV2(vacancy: VacancyV2): DBVacancy {
            return DBVacancy(
                id = vacancy.id ?: 0,
                title = vacancy.title,
                salaryTo = vacancy.salaryTo,
                salaryFrom = vacancy.salaryFrom,
                salaryText = vacancy.salaryText,
                area = vacancy.area,
                areaText = vacancy.areaText,
                schedule = vacancy.schedule,
                scheduleText = vacancy.scheduleText,
                entryId = vacancy.entryId,
                cityId = vacancy.cityId,
                cityName = vacancy.cityName,
                favoritesCount = vacancy.favoritesCount,
                url = vacancy.url,
                city = vacancy.city,
                salary = vacancy.salary,
                company = DBCompany.fromCompanyV2(vacancy.company),
            )
        }
    }

    /**
     * Compares every property, boosterId included. A row built by a factory has boosterId 0, so it
     * is not equal to the same vacancy read back after Room has assigned it a key.
     */
    override fun equals(other: Any?): Boolean =
        this === other
                || (other is DBVacancy
                && boosterId == other.boosterId
                && id == other.id
                && title == other.title
                && salaryTo == other.salaryTo
                && salaryFrom == other.salaryFrom
                && salaryText == other.salaryText
                && area == other.area
                && areaText == other.areaText
                && schedule == other.schedule
                && scheduleText == other.scheduleText
                && entryId == other.entryId
                && cityId == other.cityId
                && cityName == other.cityName
                && favoritesCount == other.favoritesCount
                && isFavorited == other.isFavorited
                && url == other.url
                && city == other.city
                && salary == other.salary
                && company == other.company
                && inAppPosition == other.inAppPosition
                && inAppTagName == other.inAppTagName)

    /**
     * Combines the fields in the same order as equals, using the 31 multiplier, so equal rows hash
     * alike. Example: boosterId 0 hashes to 0, so with id 5 the result is 5 after the id step.
     */
    override fun hashCode(): Int {
        var result = boosterId.hashCode()
        result = 31 * result + id
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (salaryTo?.hashCode() ?: 0)
        result = 31 * result + (salaryFrom?.hashCode() ?: 0)
        result = 31 * result + (salaryText?.hashCode() ?: 0)
        result = 31 * result + (area?.hashCode() ?: 0)
        result = 31 * result + (areaText?.hashCode() ?: 0)
        result = 31 * result + (schedule?.hashCode() ?: 0)
        result = 31 * result + (scheduleText?.hashCode() ?: 0)
        result = 31 * result + (entryId?.hashCode() ?: 0)
        result = 31 * result + (cityId?.hashCode() ?: 0)

        result = 31 * result + (cityName?.hashCode() ?: 0)
        result = 31 * result + (favoritesCount?.hashCode() ?: 0)
        // Booleans add 1 or 0, and each nullable field adds 0 when it is null.
        result = 31 * result + (if (isFavorited) 1 else 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (salary?.hashCode() ?: 0)
        result = 31 * result + (company?.hashCode() ?: 0)
        // The inApp fields take part in the hash too, so changing a row's position or tag makes it
        // unequal to its earlier copy.
        result = 31 * result + inAppPosition
        result = 31 * result + inAppTagName.hashCode()
        return result
    }
}
