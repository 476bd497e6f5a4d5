/*
 * Copies a universal block's service name and box URL into the stored universal embed. The
 * companion extension lets other mappers make the same conversion without an injected instance.
 */
package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.sdk.model.blocks.UniversalBlock

class BlockUniversalMapper @Inject constructor() : Mapper<UniversalBlock, Embeds.DBBlockUniversal> {
    override fun convert(data: UniversalBlock): Embeds.DBBlockUniversal {
        // Delegates to the companion extension, so both routes always produce the same result.
        return data.mapUniversalBlock()
    }

    companion object {
        fun UniversalBlock.mapUniversalBlock(): Embeds.DBBlockUniversal {
            return Embeds.DBBlockUniversal(
                type = universalBoxBlock.service,
                url = universalBoxBlock.boxData.url
            )
        }
    }
}
