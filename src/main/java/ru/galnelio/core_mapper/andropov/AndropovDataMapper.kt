/*
 * Converts attachment payloads between DTOs and models in both directions, choosing the target
 * class from the runtime subtype of the input. Most branches copy fields one to one. Video
 * thumbnails and Link images are themselves wrapped attachments, so they go to AndropovMapper,
 * which parses their JSON and then calls back into this class. Telegram photo URLs are rewritten
 * with Leonardo.withWebpFormat only on the way in. Service lookups by name throw when nothing
 * matches.
 */
package ru.galnelio.core_mapper.andropov

import dagger.Lazy

import javax.inject.Inject

import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.core_utils.mapper.MapperRevert
import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.osnova.sdk.model.attach.AndropovDataDto
import ru.galnelio.osnova.sdk.model.attach.AndropovDto
import ru.galnelio.osnova.sdk.model.attach.ExternalServiceDto

/**
 * AndropovMapper takes this class in its own constructor, so it is injected here as a Dagger Lazy;
 * a plain dependency would form a cycle that Dagger cannot build. Nothing is requested from the
 * Lazy until a Video or Link is converted.
 */
class AndropovDataMapper @Inject constructor(
    andropovExternalServiceMapper: AndropovExternalServiceMapper,
    andropovAudioInfoMapper: AndropovAudioInfoMapper,
    andropovMapper: Lazy<AndropovMapper>
) : MapperRevert<AndropovDataDto, AndropovModel.Data> {
    /**
     * Resolved with get() only inside the Video and Link branches of both directions, where a
     * nested AndropovDto wrapper has to be mapped.
     */
    private val andropovMapperLazy = andropovMapper

    /**
     * Because this when returns a value and has no else branch, every AndropovDataDto subtype
     * needs a branch here. Video maps its thumbnail through AndropovMapper and its external
     * service through the companion fromDto, which throws IllegalArgumentException on an unknown
     * name. UniversalBox takes the first Service whose serviceName equals the DTO string and
     * throws NoSuchElementException when none does. Telegram photos get Leonardo.withWebpFormat
     * applied to their URL. For Link, hostName becomes hostname, and a null image stays a null
     * model.
     */
    override fun convert(data: AndropovDataDto): AndropovModel.Data = when (data) {
        is AndropovDto.Image -> AndropovModel.Data.Media.Image(
            uuid = data.uuid,
            type = data.type,
            width = data.width,
            height = data.height,
            size = data.size,
            color = data.color,
            base64Preview = data.base64Preview,
            isVideo = data.isVideo
        )
        is AndropovDto.Movie -> AndropovModel.Data.Media.Movie(
            uuid = data.uuid,
            type = data.type,
            width = data.width,
            height = data.height,
            size = data.size,
            color = data.color,
            hasAudio = data.hasAudio,
            duration = data.duration
        )
        is AndropovDto.Video -> AndropovModel.Data.Video(
            width = data.width,
            height = data.height,
            thumbnail = andropovMapperLazy.get().convert(data.thumbnail),
            time = data.time,
            externalService = AndropovExternalServiceMapper.fromDto(data.externalService)
        )
        is AndropovDto.Audio -> AndropovModel.Data.Audio(
            uuid = data.uuid,
            fileName = data.fileName,
            size = data.size,
            info = AndropovAudioInfoMapper.fromDto(data.info)
        )
        is AndropovDto.UniversalBox -> AndropovModel.Data.UniversalBox(
            service = AndropovModel.Data.UniversalBox.Service.all.first { it.serviceName == data.service },
            boxData = data.boxData.let { boxData ->
                AndropovModel.Data.UniversalBox.BoxData(
                    id = boxData.id,
                    src = boxData.src,
                    url = boxData.url,
                    type = boxData.type,
                    dataEncoded = boxData.dataEncoded
                )
            }
        )
        is AndropovDto.Telegram -> AndropovModel.Data.Telegram(
            tgData = data.tgData.let { tgData ->
                AndropovModel.Data.Telegram.TgData(
                    id = tgData.id,
                    url = tgData.url,
                    version = tgData.version,
                    text = tgData.text,
                    author = tgData.author.let { author ->
                        AndropovModel.Data.Telegram.TgData.Author(
                            name = author.name,
                            avatarUrl = author.avatarUrl,
                            url = author.url
                        )
                    },
                    photos = tgData.photos.map { photo ->
                        AndropovModel.Data.Telegram.TgData.Photo(
                            width = photo.width,
                            height = photo.height,
                            leonardoUrl = Leonardo.withWebpFormat(photo.leonardoUrl)
                        )
                    },
                    videos = tgData.videos.map { video ->
                        AndropovModel.Data.Telegram.TgData.Video(
                            ratio = video.ratio,
                            width = video.width,
                            height = video.height,
                            src = video.src,
                            thumbnailUrl = video.thumbnailUrl
                        )
                    },
                    views = tgData.views,
                    datetime = tgData.datetime,
                    isSupported = tgData.isSupported
                )
            },
            tgDataEncoded = data.tgDataEncoded
        )
        is AndropovDto.Link -> AndropovModel.Data.Link(
            url = data.url,
            title = data.title,
            description = data.description,
            hostname = data.hostName,
            model = data.image?.let { andropovMapperLazy.get().convert(it) }
        )
    }

    /**
     * Builds the DTO for each model subtype, mostly by copying fields back. A Video's external
     * service is written as its enum constant name in lower case, the same rule
     * AndropovExternalServiceMapper.convertBack uses. Audio info is rebuilt inline with the same
     * six fields. UniversalBox writes serviceName, so convert finds the same Service again.
     * Telegram photo URLs are copied as stored, so a URL rewritten by withWebpFormat during
     * convert comes back in that rewritten form. For Link, a null model gives a null image.
     */
    override fun convertBack(data: AndropovModel.Data): AndropovDataDto = when (data) {
        is AndropovModel.Data.Media.Image -> AndropovDto.Image(
            uuid = data.uuid,
            type = data.type,
            width = data.width,
            height = data.height,
            size = data.size,
            color = data.color,
            base64Preview = data.base64Preview,
            isVideo = data.isVideo
        )
        is AndropovModel.Data.Media.Movie -> AndropovDto.Movie(
            uuid = data.uuid,
            type = data.type,
            width = data.width,
            height = data.height,
            size = data.size,
            color = data.color,
            hasAudio = data.hasAudio,
            duration = data.duration
        )
        is AndropovModel.Data.Video -> AndropovDto.Video(
            width = data.width,
            height = data.height,
            thumbnail = andropovMapperLazy.get().convertBack(data.thumbnail),
            time = data.time,
            externalService = data.externalService.let { externalService ->
                ExternalServiceDto(
                    id = externalService.id,
                    name = externalService.name.name.lowercase()
                )
            }
        )
        is AndropovModel.Data.Audio -> AndropovDto.Audio(
            uuid = data.uuid,
            fileName = data.fileName,
            size = data.size,
            info = data.info.let { info ->
                AndropovDto.Audio.Info(
                    bitrate = info.bitrate,
                    duration = info.duration,
                    channel = info.channel,
                    framesCount = info.framesCount,
                    format = info.format,
                    listensCount = info.listensCount
                )
            }
        )
        is AndropovModel.Data.UniversalBox -> AndropovDto.UniversalBox(
            service = data.service.serviceName,
            boxData = data.boxData.let { boxData ->
                AndropovDto.UniversalBox.BoxData(
                    id = boxData.id,
                    src = boxData.src,
                    url = boxData.url,
                    type = boxData.type,
                    dataEncoded = boxData.dataEncoded
                )
            }
        )
        is AndropovModel.Data.Telegram -> AndropovDto.Telegram(
            tgData = data.tgData.let { tgData ->
                AndropovDto.Telegram.TgData(
                    id = tgData.id,
                    url = tgData.url,
                    version = tgData.version,
                    text = tgData.text,
                    author = tgData.author.let { author ->
                        AndropovDto.Telegram.TgData.Author(
                            name = author.name,
                            avatarUrl = author.avatarUrl,
                            url = author.url
                        )
                    },
                    photos = tgData.photos.map { photo ->
                        AndropovDto.Telegram.TgData.Photo(
                            width = photo.width,
                            height = photo.height,
                            leonardoUrl = photo.leonardoUrl
                        )
                    },
                    videos = tgData.videos.map { video ->
                        AndropovDto.Telegram.TgData.Video(
                            ratio = video.ratio,
                            width = video.width,
                            height = video.height,
                            src = video.src,
                            thumbnailUrl = video.thumbnailUrl
                        )
                    },
                    views = tgData.views,
                    datetime = tgData.datetime,
                    isSupported = tgData.isSupported
                )
            },
            tgDataEncoded = data.tgDataEncoded
        )
        is AndropovModel.Data.Link -> AndropovDto.Link(
            url = data.url,
            title = data.title,
            description = data.description,
            hostName = data.hostname,
            image = data.model?.let { andropovMapperLazy.get().convertBack(it) }
        )
    }
}
