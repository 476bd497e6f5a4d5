/*
 * Converts Telegram embeds in both directions between AndropovModel and the editor's
 * TelegramBlock.Data. convert and convertBack only delegate to the companion functions, so code
 * without a mapper instance can do the same conversion. Fields the block does not show (id, url,
 * version, views, isSupported, the author's url and the encoded tgData) travel inside MetaData, so
 * that toAndropovModel can rebuild the full model from the block.
 */
package ru.galnelio.feature_editor_ui.mapper

import javax.inject.Inject
import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.core_utils.mapper.MapperRevert
import ru.galnelio.feature_editor_ui.post.block.TelegramBlock

class TelegramAndropovModelMapper @Inject constructor() :
    MapperRevert<AndropovModel, TelegramBlock.Data> {
    override fun convertBack(input: TelegramBlock.Data): AndropovModel {
        return toAndropovModel(input)
    }

    override fun convert(input: AndropovModel): TelegramBlock.Data {
        return toBlockData(input)
    }

    companion object {
        fun toBlockData(data: AndropovModel): TelegramBlock.Data {
            val telegramData = data.data
            // Only the Telegram data subtype is accepted. Any other kind of AndropovModel stops
            // the conversion with IllegalArgumentException instead of returning a partial block.
            if (telegramData !is AndropovModel.Data.Telegram) {
                throw IllegalArgumentException("Unsupported telegram andropov type: $data")
            }

            val tgData = telegramData.tgData
            val metaData = TelegramBlock.Data.MetaData(
                tgData.id,
                tgData.url,
                tgData.version,
                tgData.text,
                tgData.views,
                tgData.datetime,
                tgData.isSupported,
                tgData.author.url,
                telegramData.tgDataEncoded
            )

            // Arguments are positional, so their order must match the TelegramBlock.Data
            // constructor. The text goes both to the block content and into metaData. On the way
            // back the block content wins.
            return TelegramBlock.Data(
                tgData.author.name,
                tgData.author.avatarUrl,
                tgData.text,
                tgData.datetime,
                metaData,
                tgData.photos.map {
                    // Photos and videos are copied item by item in their original order, so an
                    // empty list stays empty.
                    TelegramBlock.Data.Photo(
                        it.width,
                        it.height,
                        it.leonardoUrl
                    )
                },
                tgData.videos.map {
                    TelegramBlock.Data.Video(
                        it.width,
                        it.height,
                        it.src,
                        it.thumbnailUrl,
                        it.ratio
                    )
                }
            )
        }

        /**
         * Author name, photo, content text and date come from the editable block fields. Id, url,
         * version, views, isSupported and the author's url come back unchanged from metaData.
         */
        fun toAndropovModel(data: TelegramBlock.Data): AndropovModel {
            val metaData = data.metaData
            val author = AndropovModel.Data.Telegram.TgData.Author(
                data.authorName,
                data.authorPhoto,
                metaData.userTelegramUrl
            )
            val tgData = AndropovModel.Data.Telegram.TgData(
                id = metaData.id,
                url = metaData.url,
                version = metaData.version,
                text = data.contentText,
                author = author,
                photos = data.photos.map {
                    AndropovModel.Data.Telegram.TgData.Photo(
                        it.width,
                        it.height,
                        it.leonardoUrl
                    )
                },
                videos = data.videos.map {
                    // Arguments are positional. Here ratio comes first, while the block's Video
                    // receives it last, so each call has to follow its own constructor's order.
                    AndropovModel.Data.Telegram.TgData.Video(
                        it.ratio,
                        it.width,
                        it.height,
                        it.src,
                        it.thumbnailUrl
                    )
                },
                views = metaData.views,
                datetime = data.dateTime,
                isSupported = metaData.isSupported
            )
            // The type is always set to Telegram. The encoded tgData is copied unchanged from
            // metaData, so edits to the block text do not change it.
            return AndropovModel(
                AndropovModel.Type.Telegram,
                AndropovModel.Data.Telegram(
                    tgData, metaData.tgDataEncoded
                )
            )
        }
    }
}
