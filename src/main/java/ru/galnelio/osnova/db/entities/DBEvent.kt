/*
 * Flattens an Event or an EventV2 into one DBEvent, copying the shared scalar fields and turning
 * the nested company into an Embeds.DBCompany. Both factories pass their arguments by position, so
 * their order must follow the constructor.
 */
package ru.galnelio.osnova.db.entities

import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.sdk.model.Event
import ru.galnelio.osnova.sdk.model.EventV2

data class DBEvent(
    val id: Long,
    val title: String? = null,
    val archived: Boolean = false,
    val entryId: Int? = null,
    val cityId: Int? = null,
    val cityName: String? = null,
    val price: String? = null,
    val date: Long? = null,
    var favoritesCount: Int? = null,
    var isFavorited: Boolean = false,
    val interested: Int = 0,
    val company: Embeds.DBCompany? = null,
    var inAppPosition: Int = 0,
    var inAppTagName: String = ""
) {
    companion object {

        /**
         * inAppPosition and inAppTagName are not passed, so they keep 0 and an empty string; both
         * are var, so they can be set afterwards.
         */
        fun fromEvent(event: Event) = DBEvent(
            event.id,
            event.title,
            event.archived,
            event.entryId,
            event.cityId,
            event.cityName,
            event.price,
            event.date,
            event.favoritesCount,
            event.isFavorited,
            event.interested,
            Embeds.DBCompany.fromCompany(event.company)
        )

        /**
         * Same field order as fromEvent; only the company conversion differs, through
         * fromCompanyV2.
         */
        fun fromEventV2(event: EventV2) = DBEvent(
            event.id,
            event.title,
            event.archived,
            event.entryId,
            event.cityId,
            event.cityName,
            event.price,
            event.date,
            event.favoritesCount,
            event.isFavorited,
            event.interested,
            Embeds.DBCompany.fromCompanyV2(event.company)
        )
    }
}
