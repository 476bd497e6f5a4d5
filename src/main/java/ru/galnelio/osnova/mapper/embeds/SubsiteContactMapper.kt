/*
 * Turns a SubsiteContacts API model into the Embeds.SubsiteContact embed, moving the nested site
 * object into two flat columns.
 */
package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject

import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.SubsiteContacts

class SubsiteContactMapper @Inject constructor() : Mapper<SubsiteContacts, Embeds.SubsiteContact> {
    /**
     * When site is null, siteTitle and siteUrl are both null; socials, email and contacts are
     * copied as they are.
     */
    private fun toSubsiteContact(data: SubsiteContacts) = Embeds.SubsiteContact(
        socials = data.socials,
        siteTitle = data.site?.title,
        siteUrl = data.site?.url,
        email = data.email,
        contacts = data.contacts
    )

    override fun convert(item: SubsiteContacts) = toSubsiteContact(item)
}
