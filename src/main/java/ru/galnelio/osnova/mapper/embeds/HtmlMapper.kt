/*
 * Keeps only the layout and version of an entry's HTML block for storage.
 */
package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.EntryV2

// Mapper for EntryV2.Html
class HtmlMapper @Inject constructor() : Mapper<EntryV2.Html, Embeds.Html?> {
    /**
     * Narrows the interface's nullable result type: this override never returns null.
     */
    override fun convert(data: EntryV2.Html): Embeds.Html {
        return Embeds.Html(
            layout = data.layout,
            version = data.version
        )
    }
}
