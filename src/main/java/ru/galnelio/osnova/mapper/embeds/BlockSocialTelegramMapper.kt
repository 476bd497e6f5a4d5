/*
 * Unwraps a Telegram block down to its post data and leaves all mapping to the data mapper.
 */
package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.blocks.TelegramBlock

class BlockSocialTelegramMapper @Inject constructor(
    private val dataMapper: BlockSocialTelegramDataMapper
) : Mapper<TelegramBlock, Embeds.DBBlockSocial> {
    /**
     * A null at any level yields the data mapper's record with every field null.
     */
    override fun convert(data: TelegramBlock) = dataMapper.convert(data.telegram?.data?.telegramData)
}
