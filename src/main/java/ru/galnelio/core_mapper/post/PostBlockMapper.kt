/*
 * Converts post blocks between their wire form and their domain model. The wire form is a BlockDto
 * holding a type string, hidden, anchor and a raw JSON payload; the model is a BlockModel. convert
 * first resolves the type string to a BlockModel.Type, then parses the payload with Gson into the
 * DTO class chosen by that type, then builds the model. Attachments go through AndropovMapper and
 * embedded posts go through EmbedPostMapper. convertBack writes each model back as its DTO
 * serialized to a JSON string. Unknown types, and video or embed payloads that can't be mapped,
 * keep their raw JSON in UnsupportedBlockModel, so they are written back as they came in.
 */
package ru.galnelio.core_mapper.post

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonObject
import javax.inject.Inject
import ru.galnelio.core_mapper.andropov.AndropovMapper
import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.core_model.post.block.BlockModel
import ru.galnelio.core_utils.mapper.MapperRevert
import ru.galnelio.osnova.sdk.model.attach.AndropovDto
import ru.galnelio.osnova.sdk.model.blocks.AudioBlockDto
import ru.galnelio.osnova.sdk.model.blocks.BlockDto
import ru.galnelio.osnova.sdk.model.blocks.ButtonBlockDto
import ru.galnelio.osnova.sdk.model.blocks.CodeBlockDto
import ru.galnelio.osnova.sdk.model.blocks.DividerBlockDto
import ru.galnelio.osnova.sdk.model.blocks.EmbedBlockDto
import ru.galnelio.osnova.sdk.model.blocks.HeaderBlockDto
import ru.galnelio.osnova.sdk.model.blocks.LinkBlockDto
import ru.galnelio.osnova.sdk.model.blocks.ListBlockDto
import ru.galnelio.osnova.sdk.model.blocks.MediaBlockDto
import ru.galnelio.osnova.sdk.model.blocks.PersonBlockDto
import ru.galnelio.osnova.sdk.model.blocks.PostBlockDto
import ru.galnelio.osnova.sdk.model.blocks.QuizBlockDto
import ru.galnelio.osnova.sdk.model.blocks.QuoteBlockDto
import ru.galnelio.osnova.sdk.model.blocks.SpotifyItemBlockDto
import ru.galnelio.osnova.sdk.model.blocks.TelegramBlockDto
import ru.galnelio.osnova.sdk.model.blocks.TypographyBlockDto
import ru.galnelio.osnova.sdk.model.blocks.UnsupportedBlockDto
import ru.galnelio.osnova.sdk.model.blocks.VideoBlockDto
import ru.galnelio.osnova.sdk.model.blocks.YaMusicItemBlockDto
import ru.galnelio.osnova.sdk.model.post.EmbedPostDto

/**
 * Keeps no state besides its injected collaborators. The same gson instance parses payloads in
 * convert and serializes them in convertBack, so both directions share one set of field-naming and
 * type rules.
 */
class PostBlockMapper @Inject constructor(
    private val gson: Gson,
    private val andropovMapper: AndropovMapper,
    private val embedPostMapper: EmbedPostMapper
) : MapperRevert<BlockDto, BlockModel> {
    /**
     * Works in two passes. The first when turns the payload into a typed PostBlockDto, and that
     * step can already swap a video block to UnsupportedBlockDto. The second when switches on the
     * DTO's runtime class, not on blockType, so the swapped video is built as an unsupported
     * model.
     */
    override fun convert(data: BlockDto): BlockModel {
        // Each branch is an exact, case-sensitive string comparison against a Type object's name,
        // and the first match wins. A type string that matches none of them becomes Unsupported,
        // which carries the original string along.
        val blockType = data.type.let { type ->
            when {
                type == BlockModel.Type.Header.name -> BlockModel.Type.Header
                type == BlockModel.Type.Text.name -> BlockModel.Type.Text
                type == BlockModel.Type.Quote.name -> BlockModel.Type.Quote
                type == BlockModel.Type.Media.name -> BlockModel.Type.Media
                type == BlockModel.Type.Audio.name -> BlockModel.Type.Audio
                type == BlockModel.Type.Video.name -> BlockModel.Type.Video
                type == BlockModel.Type.List.name -> BlockModel.Type.List
                type == BlockModel.Type.Delimiter.name -> BlockModel.Type.Delimiter
                type == BlockModel.Type.Quiz.name -> BlockModel.Type.Quiz
                type == BlockModel.Type.Button.name -> BlockModel.Type.Button
                type == BlockModel.Type.Spotify.name -> BlockModel.Type.Spotify
                type == BlockModel.Type.YaMusic.name -> BlockModel.Type.YaMusic
                type == BlockModel.Type.Person.name -> BlockModel.Type.Person
                type == BlockModel.Type.Telegram.name -> BlockModel.Type.Telegram
                type == BlockModel.Type.Embed.name -> BlockModel.Type.Embed
                type == BlockModel.Type.Code.name -> BlockModel.Type.Code
                type == BlockModel.Type.Link.name -> BlockModel.Type.Link
                else -> BlockModel.Type.Unsupported(type)
            }
        }

        // Only the Type objects listed here get a typed parse. Every Unsupported type reaches the
        // else branch, and its payload is kept as the unparsed JSON string. Parse errors from
        // gson.fromJson in these branches are not caught here, so they propagate to the caller of
        // convert.
        val blockEntity: PostBlockDto = data.data.let { json ->
            when (blockType) {
                is BlockModel.Type.Header -> gson.fromJson(json, HeaderBlockDto::class.java)
                is BlockModel.Type.Media -> gson.fromJson(json, MediaBlockDto::class.java)
                is BlockModel.Type.Video -> {
                    // Only the mapping below runs inside runCatching, and the fromJson call above
                    // stays outside it. A malformed video payload therefore still throws from
                    // convert instead of becoming unsupported.
                    val video = gson.fromJson(json, VideoBlockDto::class.java)
                    // A video whose attachment can't be mapped is kept as an unsupported block
                    val mapped = runCatching {
                        // This Data object is only a trial and is thrown away; the real model is
                        // built again in the VideoBlockDto branch further down. The !! turns a
                        // null parse result into an exception that runCatching catches. Any
                        // failure inside andropovMapper.convert is caught the same way.
                        BlockModel.VideoBlockModel.Data(
                            title = video!!.title,
                            video = andropovMapper.convert(video.video)
                        )
                    }
                    // Keeps the raw json rather than the parsed video, so convertBack later
                    // returns exactly the payload that was received.
                    if (mapped.isSuccess) video else UnsupportedBlockDto(data = json)
                }
                is BlockModel.Type.Audio -> gson.fromJson(json, AudioBlockDto::class.java)
                is BlockModel.Type.Quote -> gson.fromJson(json, QuoteBlockDto::class.java)
                is BlockModel.Type.Text -> gson.fromJson(json, TypographyBlockDto::class.java)
                is BlockModel.Type.Delimiter -> gson.fromJson(json, DividerBlockDto::class.java)
                is BlockModel.Type.List -> gson.fromJson(json, ListBlockDto::class.java)
                is BlockModel.Type.Quiz -> gson.fromJson(json, QuizBlockDto::class.java)
                is BlockModel.Type.Person -> {
                    // Reads the payload as a generic JsonObject first, so the image field can be
                    // checked before it is bound to a typed class.
                    val jsonObject = gson.fromJson(json, JsonObject::class.java)
                    // get returns null when the key is absent, and the safe call below then treats
                    // that case as having no image.
                    val imageElement = jsonObject.get("image")
                    // isJsonObject is false for JSON null, for primitives and for arrays. In all
                    // of those cases the person ends up with a null image instead of a parse of
                    // the wrong shape.
                    val image = if (imageElement?.isJsonObject == true) {
                        gson.fromJson(imageElement, AndropovDto::class.java)
                    } else {
                        null
                    }
                    // The field is removed before the typed parse, so Gson never tries to bind a
                    // non-object image value to the image field's declared type. Doing that could
                    // throw on a mismatch such as a string where an object is expected. Only this
                    // local parsed tree is changed.
                    jsonObject.remove("image")
                    // copy puts back the image that was parsed separately above, or null. Every
                    // other field comes from the typed parse of the remaining object.
                    gson.fromJson(jsonObject, PersonBlockDto::class.java).copy(image = image)
                }
                is BlockModel.Type.Telegram -> gson.fromJson(json, TelegramBlockDto::class.java)
                is BlockModel.Type.Spotify -> gson.fromJson(json, SpotifyItemBlockDto::class.java)
                is BlockModel.Type.YaMusic -> gson.fromJson(json, YaMusicItemBlockDto::class.java)
                is BlockModel.Type.Button -> gson.fromJson(json, ButtonBlockDto::class.java)
                is BlockModel.Type.Embed -> gson.fromJson(json, EmbedBlockDto::class.java)
                is BlockModel.Type.Link -> gson.fromJson(json, LinkBlockDto::class.java)
                is BlockModel.Type.Code -> gson.fromJson(json, CodeBlockDto::class.java)
                else -> UnsupportedBlockDto(data = json)
            }
        }

        // This when has no else, so every PostBlockDto subtype needs its own branch here or it
        // won't compile. hidden and anchor always come from the outer BlockDto, never from the
        // payload. The header style is kept as sent; the divider type matches enum names ignoring case,
        // falling back to DEFAULT. The list type goes through valueOf, so it must equal an enum name
        // exactly. The YaMusic, Spotify and Link branches cast the andropov data, and any other
        // data kind throws ClassCastException.
        val model = when (blockEntity) {
            is HeaderBlockDto -> BlockModel.HeaderBlockModel(
                type = blockType,
                cover = false,
                hidden = data.hidden,
                anchor = data.anchor,
                data = BlockModel.HeaderBlockModel.Data(
                    text = blockEntity.text,
                    style = blockEntity.style
                )
            )

            is TypographyBlockDto -> BlockModel.TypographyBlockModel(
                type = blockType,
                cover = false,
                hidden = data.hidden,
                anchor = data.anchor,
                data = BlockModel.TypographyBlockModel.Data(
                    text = blockEntity.text
                )
            )

            is QuoteBlockDto -> BlockModel.QuoteBlockModel(
                type = blockType,
                cover = false,
                hidden = data.hidden,
                anchor = data.anchor,
                data = BlockModel.QuoteBlockModel.Data(
                    text = blockEntity.text,
                    subline = blockEntity.subline
                )
            )

            is MediaBlockDto -> BlockModel.MediaBlockModel(
                type = blockType,
                cover = false,
                hidden = data.hidden,
                anchor = data.anchor,
                data = BlockModel.MediaBlockModel.ItemData(
                    items = blockEntity.items.map { item ->
                        BlockModel.MediaBlockModel.Data(
                            title = item.title,
                            media = andropovMapper.convert(item.image)
                        )
                    }
                )
            )

            is VideoBlockDto -> BlockModel.VideoBlockModel(
                type = blockType,
                cover = false,
                hidden = data.hidden,
                anchor = data.anchor,
                data = BlockModel.VideoBlockModel.Data(
                    title = blockEntity.title,
                    video = andropovMapper.convert(blockEntity.video)
                )
            )

            is AudioBlockDto -> BlockModel.AudioBlockModel(
                type = blockType,
                cover = false,
                hidden = data.hidden,
                anchor = data.anchor,
                data = BlockModel.AudioBlockModel.Data(
                    title = blockEntity.title,
                    hash = blockEntity.hash,
                    audio = andropovMapper.convert(blockEntity.audio)
                )
            )

            is ListBlockDto -> BlockModel.ListBlockModel(
                type = blockType,
                cover = false,
                hidden = data.hidden,
                anchor = data.anchor,
                data = BlockModel.ListBlockModel.Data(
                    type = BlockModel.ListBlockModel.ListType.valueOf(blockEntity.type),
                    items = blockEntity.items
                )
            )

            is DividerBlockDto -> BlockModel.DividerBlockModel(
                type = blockType,
                cover = false,
                hidden = data.hidden,
                anchor = data.anchor,
                data = BlockModel.DividerBlockModel.Data(
                    type = BlockModel.DividerBlockModel.Type.fromName(blockEntity.type)
                )
            )

            is QuizBlockDto -> BlockModel.QuizBlockModel(
                type = blockType,
                cover = false,
                hidden = data.hidden,
                anchor = data.anchor,
                data = BlockModel.QuizBlockModel.Data(
                    hash = blockEntity.hash,
                    title = blockEntity.title,
                    options = blockEntity.items.map { item ->
                        BlockModel.QuizBlockModel.Data.Option(
                            id = item.key,
                            text = item.value
                        )
                    }
                )
            )

            is YaMusicItemBlockDto -> BlockModel.YaMusic(
                type = blockType,
                cover = false,
                hidden = data.hidden,
                anchor = data.anchor,
                data = (andropovMapper.convert(blockEntity.itemBox).data as AndropovModel.Data.UniversalBox)
            )

            is SpotifyItemBlockDto -> BlockModel.Spotify(
                type = blockType,
                cover = false,
                hidden = data.hidden,
                anchor = data.anchor,
                data = (andropovMapper.convert(blockEntity.itemBox).data as AndropovModel.Data.UniversalBox)
            )

            is ButtonBlockDto -> BlockModel.ButtonBlockModel(
                type = blockType,
                cover = false,
                hidden = data.hidden,
                anchor = data.anchor,
                data = BlockModel.ButtonBlockModel.Data(
                    text = blockEntity.text,
                    textColor = blockEntity.textColor,
                    backgroundColor = blockEntity.backgroundColor,
                    url = blockEntity.url
                )
            )

            is PersonBlockDto -> BlockModel.PersonBlockModel(
                type = blockType,
                cover = false,
                hidden = data.hidden,
                anchor = data.anchor,
                data = BlockModel.PersonBlockModel.Data(
                    title = blockEntity.title,
                    description = blockEntity.description,
                    image = blockEntity.image?.let { andropovMapper.convert(it) }
                )
            )

            is TelegramBlockDto -> BlockModel.TelegramBlockModel(
                type = blockType,
                cover = false,
                hidden = data.hidden,
                anchor = data.anchor,
                data = BlockModel.TelegramBlockModel.Data(
                    telegram = andropovMapper.convert(blockEntity.telegram),
                    title = blockEntity.title
                )
            )

            is EmbedBlockDto -> {
                // The embed data is a JSON tree, the same form convertBack produces with
                // toJsonTree, and it is parsed as a full EmbedPostDto. A null parse result
                // (through !!), a parse error or a failure in embedPostMapper all give a null
                // post. A reference-only payload, such as one holding just an id, falls to the
                // unsupported branch unless EmbedPostDto parsing and embedPostMapper both accept
                // it.
                val post = runCatching {
                    embedPostMapper.convert(gson.fromJson(blockEntity.embed.data, EmbedPostDto::class.java)!!)
                }.getOrNull()
                // When the full post can't be read, the block keeps its raw payload as unsupported,
                // so convertBack writes it back unchanged and the block still points at its post.
                post?.let {
                    // topic is optional and stays null when the post has none, while author is
                    // always read. Both are reduced to the same User shape of id, name and avatar,
                    // with each id passed through toInt.
                    BlockModel.EmbedBlockModel(
                        type = blockType,
                        cover = false,
                        hidden = data.hidden,
                        anchor = data.anchor,
                        data = BlockModel.EmbedBlockModel.Data(
                            originalId = post.id,
                            title = post.title,
                            topic = post.topic?.run { BlockModel.EmbedBlockModel.Data.User(id.toInt(), name, avatar) },
                            user = post.author.run { BlockModel.EmbedBlockModel.Data.User(id.toInt(), name, avatar) },
                            isEditorial = post.isEditorial,
                            blocks = post.blocks,
                            date = post.date
                        )
                    )
                } ?: BlockModel.UnsupportedBlockModel(blockType, false, data.hidden, data.anchor, data.data)
            }

            is LinkBlockDto -> BlockModel.LinkBlockModel(
                type = blockType,
                cover = false,
                hidden = data.hidden,
                anchor = data.anchor,
                data = (andropovMapper.convert(blockEntity.link).data as AndropovModel.Data.Link),
            )

            is CodeBlockDto -> BlockModel.CodeBlockModel(
                type = blockType,
                cover = false,
                hidden = data.hidden,
                anchor = data.anchor,
                data = BlockModel.CodeBlockModel.Data(
                    text = blockEntity.text,
                    lang = blockEntity.lang
                ),
            )

            is UnsupportedBlockDto -> BlockModel.UnsupportedBlockModel(
                type = blockType,
                cover = false,
                hidden = data.hidden,
                anchor = data.anchor,
                data = blockEntity.data
            )
        }

        // Every branch above yields a model with cover set to false. hidden and anchor come only
        // from the outer BlockDto, so they stay the same whichever DTO or fallback was chosen.
        return model
    }

    /**
     * Each model is written back as a JSON string of its DTO. An embed writes only the reference
     * id, so the full post is lost and only originalId survives a round trip. Quiz options become a
     * map via associate, so duplicate keys keep the last one: options (a,1) then (a,2) give {a=2}.
     */
    override fun convertBack(data: BlockModel): BlockDto {
        // d is the payload JSON string. This when has no else, so each BlockModel subtype needs a
        // branch here. The list type is written as toString().uppercase(), but convert reads it
        // back with valueOf, so it round-trips only when the uppercased toString equals the
        // constant's exact name. The divider type is written with a plain toString and read back
        // by fromName. Spotify and YaMusic wrap their box in an AndropovModel of type
        // UniversalBox, and Link wraps it in one of type Link. These types mirror the casts in
        // convert, so the andropov mapper sees the data kind it produced.
        val d = when (data) {
            is BlockModel.HeaderBlockModel -> data.data.let { header ->
                HeaderBlockDto(
                    text = header.text,
                    style = header.style
                )
            }.toJsonString()
            is BlockModel.MediaBlockModel -> data.data.let { item ->
                MediaBlockDto(
                    items = item.items.map { image ->
                        MediaBlockDto.MediaItemBlockDto(
                            title = image.title,
                            image = andropovMapper.convertBack(image.media)
                        )
                    }
                )
            }.toJsonString()
            is BlockModel.VideoBlockModel -> data.data.let { item ->
                VideoBlockDto(
                    title = item.title,
                    video = andropovMapper.convertBack(item.video)
                )
            }.toJsonString()
            is BlockModel.AudioBlockModel -> data.data.let { item ->
                AudioBlockDto(
                    title = item.title,
                    hash = item.hash,
                    audio = andropovMapper.convertBack(item.audio)
                )
            }.toJsonString()
            is BlockModel.QuoteBlockModel -> data.data.let { quote ->
                QuoteBlockDto(
                    text = quote.text,
                    subline = quote.subline
                )
            }.toJsonString()
            is BlockModel.TypographyBlockModel -> data.data.let { typography ->
                TypographyBlockDto(
                    text = typography.text
                )
            }.toJsonString()
            is BlockModel.ListBlockModel -> data.data.let { list ->
                ListBlockDto(
                    type = list.type.toString().uppercase(),
                    items = list.items
                )
            }.toJsonString()
            is BlockModel.DividerBlockModel -> data.data.let { divider ->
                DividerBlockDto(
                    type = divider.type.toString()
                )
            }.toJsonString()
            is BlockModel.Spotify -> data.data.let { spotify ->
                SpotifyItemBlockDto(
                    itemBox = andropovMapper.convertBack(
                        AndropovModel(
                            type = AndropovModel.Type.UniversalBox,
                            data = spotify
                        )
                    )
                )
            }.toJsonString()
            is BlockModel.YaMusic -> data.data.let { yamusic ->
                YaMusicItemBlockDto(
                    itemBox = andropovMapper.convertBack(
                        AndropovModel(
                            type = AndropovModel.Type.UniversalBox,
                            data = yamusic
                        )
                    )
                )
            }.toJsonString()
            is BlockModel.QuizBlockModel -> data.data.let { quiz ->
                QuizBlockDto(
                    hash = quiz.hash,
                    title = quiz.title,
                    items = quiz.options.associate { it.id to it.text }
                )
            }.toJsonString()
            is BlockModel.PersonBlockModel -> data.data.let { person ->
                PersonBlockDto(
                    image = person.image?.let { andropovMapper.convertBack(it) },
                    title = person.title,
                    description = person.description
                )
            }.toJsonString()
            // Unsupported blocks already hold their raw JSON
            is BlockModel.UnsupportedBlockModel -> data.data
            is BlockModel.TelegramBlockModel -> data.data.let { telegram ->
                TelegramBlockDto(
                    telegram = andropovMapper.convertBack(telegram.telegram),
                    title = telegram.title
                )
            }.toJsonString()
            is BlockModel.ButtonBlockModel -> data.data.let { button ->
                ButtonBlockDto(
                    text = button.text,
                    textColor = button.textColor,
                    backgroundColor = button.backgroundColor,
                    url = button.url
                )
            }.toJsonString()
            is BlockModel.EmbedBlockModel -> data.data.originalId.let { id ->
                EmbedBlockDto(
                    embed = EmbedBlockDto.Item(
                        data = gson.toJsonTree(EmbedBlockDto.ReferenceData(id))
                    )
                )
            }.toJsonString()
            is BlockModel.CodeBlockModel -> data.data.let { code ->
                CodeBlockDto(
                    text = code.text,
                    lang = code.lang
                )
            }.toJsonString()
            is BlockModel.LinkBlockModel -> data.data.let { link ->
                LinkBlockDto(
                    link = andropovMapper.convertBack(
                        AndropovModel(
                            type = AndropovModel.Type.Link,
                            data = link
                        )
                    )
                )
            }.toJsonString()
        }

        // The type string comes from the model's Type name, the same names convert compares
        // against. hidden and anchor are copied straight back, so they survive a convert and
        // convertBack round trip unchanged.
        return BlockDto(
            type = data.type.name,
            hidden = data.hidden,
            anchor = data.anchor,
            data = d,
        )
    }

    /**
     * Serializes with the injected gson, and the resulting string goes into BlockDto.data, where
     * convert later reads it back with gson.fromJson. The Parcelable receiver only limits which
     * values this extension accepts; it plays no part in the JSON output.
     */
    private fun Parcelable.toJsonString(): String = gson.toJson(this)
}
