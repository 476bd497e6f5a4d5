/*
 * Defines a closed set of post content blocks for an exhaustive `when`. Every variant has the same
 * four shared properties plus a `data` payload of its own, and media-bearing payloads reuse
 * `AndropovModel`. The string form of a block kind is turned into a `Type` tag by `Type.fromName`.
 * Any name it does not know becomes `Type.Unsupported`, which keeps the raw string, so parsing a
 * name never fails.
 */
package ru.galnelio.core_model.post.block

import ru.galnelio.core_model.andropov.AndropovModel

/**
 * Nothing here links a subclass to a particular `type` value. For example, a
 * `TypographyBlockModel` can be built with `Type.Quote`, so code that branches on `type` and code
 * that branches on the class can disagree.
 */
sealed interface BlockModel {

    val type: Type
    val cover: Boolean
    val hidden: Boolean
    /**
     * `anchor` is nullable, so a block may have no anchor at all.
     */
    val anchor: String?

    data class TypographyBlockModel(
        override val type: Type,
        override val cover: Boolean,
        override val hidden: Boolean,
        override val anchor: String?,
        val data: Data,
    ) : BlockModel {
        data class Data(
            val text: String
        )
    }

    data class HeaderBlockModel(
        override val type: Type,
        override val cover: Boolean,
        override val hidden: Boolean,
        override val anchor: String?,
        val data: Data,
    ) : BlockModel {
        data class Data(
            val text: String,
            val style: String = "h2",
        )
    }

    data class QuoteBlockModel(
        override val type: Type,
        override val cover: Boolean,
        override val hidden: Boolean,
        override val anchor: String?,
        val data: Data,
    ) : BlockModel {
        data class Data(
            val text: String,
            val subline: String,
        )
    }

    /**
     * Unlike most variants, `data` here is `ItemData`, which wraps a list. A single media block
     * can therefore hold zero or more titled media items.
     */
    data class MediaBlockModel(
        override val type: Type,
        override val cover: Boolean,
        override val hidden: Boolean,
        override val anchor: String?,
        val data: ItemData,
    ) : BlockModel {
        data class Data(
            val title: String,
            val media: AndropovModel,
        )

        data class ItemData(
            val items: List<Data>,
        )
    }

    data class AudioBlockModel(
        override val type: Type,
        override val cover: Boolean,
        override val hidden: Boolean,
        override val anchor: String?,
        val data: Data,
    ) : BlockModel {
        data class Data(
            val title: String,
            val hash: String,
            val audio: AndropovModel
        )
    }

    data class VideoBlockModel(
        override val type: Type,
        override val cover: Boolean,
        override val hidden: Boolean,
        override val anchor: String?,
        val data: Data,
    ) : BlockModel {
        data class Data(
            val title: String,
            val video: AndropovModel,
        )
    }

    data class ListBlockModel(
        override val type: Type,
        override val cover: Boolean,
        override val hidden: Boolean,
        override val anchor: String?,
        val data: Data,
    ) : BlockModel {
        enum class ListType {
            UL,
            OL;

            /**
             * Only the string form is lowercased: `UL.toString()` gives "ul", while `UL.name` is
             * still "UL".
             */
            override fun toString(): String = super.toString().lowercase()
        }
        data class Data(
            val type: ListType,
            val items: List<String>,
        )
    }

    /**
     * This variant has no nested `Data` class. Its payload is `AndropovModel.Data.Link` itself.
     */
    data class LinkBlockModel(
        override val type: Type,
        override val cover: Boolean,
        override val hidden: Boolean,
        override val anchor: String?,
        val data: AndropovModel.Data.Link,
    ) : BlockModel

    data class QuizBlockModel(
        override val type: Type,
        override val cover: Boolean,
        override val hidden: Boolean,
        override val anchor: String?,
        val data: Data,
    ) : BlockModel {
        data class Data(
            val hash: String,
            val title: String,
            val options: List<Option>
        ) {
            data class Option(
                val id: String,
                val text: String,
            )
        }
    }

    data class ButtonBlockModel(
        override val type: Type,
        override val cover: Boolean,
        override val hidden: Boolean,
        override val anchor: String?,
        val data: Data,
    ) : BlockModel {
        data class Data(
            val text: String,
            val textColor: String,
            val backgroundColor: String,
            val url: String,
        )
    }

    /**
     * `Spotify` and `YaMusic` carry the same `UniversalBox` payload and differ only by their class
     * and `type`.
     */
    data class Spotify(
        override val type: Type,
        override val cover: Boolean,
        override val hidden: Boolean,
        override val anchor: String?,
        val data: AndropovModel.Data.UniversalBox,
    ) : BlockModel

    data class YaMusic(
        override val type: Type,
        override val cover: Boolean,
        override val hidden: Boolean,
        override val anchor: String?,
        val data: AndropovModel.Data.UniversalBox,
    ) : BlockModel

    data class PersonBlockModel(
        override val type: Type,
        override val cover: Boolean,
        override val hidden: Boolean,
        override val anchor: String?,
        val data: Data,
    ) : BlockModel {
        /**
         * `image` is nullable, so a person block may have no image, while `title` and
         * `description` are always present.
         */
        data class Data(
            val image: AndropovModel?,
            val title: String,
            val description: String,
        )
    }

    data class TelegramBlockModel(
        override val type: Type,
        override val cover: Boolean,
        override val hidden: Boolean,
        override val anchor: String?,
        val data: Data,
    ) : BlockModel {
        data class Data(
            val telegram: AndropovModel,
            val title: String,
        )
    }

    data class EmbedBlockModel(
        override val type: Type,
        override val cover: Boolean,
        override val hidden: Boolean,
        override val anchor: String?,
        val data: Data,
    ) : BlockModel {
        /**
         * `blocks` makes this recursive: an embedded post holds its own list of blocks, which can
         * include further `EmbedBlockModel`s. `topic` may be null, but `user` is always present.
         */
        data class Data(
            val originalId: Long,
            val title: String,
            val topic: User?,
            val user: User,
            val isEditorial: Boolean,
            val blocks: List<BlockModel>,
            val date: Long,
        ) {
            data class User(
                val id: Int,
                val name: String,
                val avatar: AndropovModel,
            )
        }
    }

    /**
     * The parameter is qualified as `BlockModel.Type` because inside this class the bare name
     * `Type` resolves to the nested enum below. `Data.type` at the next nested class uses that
     * enum.
     */
    data class DividerBlockModel(
        override val type: BlockModel.Type,
        override val cover: Boolean,
        override val hidden: Boolean,
        override val anchor: String?,
        val data: Data,
    ) : BlockModel {
        data class Data(
            val type: Type,
        )

        /**
         * `DEFAULT` is the only entry.
         */
        enum class Type {
            DEFAULT;

            companion object {
                // Case-insensitive lookup, falling back to DEFAULT
                fun fromName(name: String): Type {
                    // Both sides are lowercased before comparing. Because `DEFAULT` is the only
                    // entry, every input, matching or not, returns `DEFAULT`.
                    for (type in Type.entries) {
                        if (type.name.lowercase() == name.lowercase()) return type
                    }
                    return DEFAULT
                }
            }

            /**
             * Gives "default" as the string form, while `name` stays "DEFAULT".
             */
            override fun toString(): String = super.toString().lowercase()
        }
    }

    data class CodeBlockModel(
        override val type: Type,
        override val cover: Boolean,
        override val hidden: Boolean,
        override val anchor: String?,
        val data: Data,
    ) : BlockModel {
        data class Data(
            val text: String,
            val lang: String,
        )
    }

    /**
     * Here the payload is a plain `String` rather than a structured `Data` class.
     */
    data class UnsupportedBlockModel(
        override val type: Type,
        override val cover: Boolean,
        override val hidden: Boolean,
        override val anchor: String?,
        val data: String,
    ) : BlockModel

    /**
     * Each known kind is a `data object`, so there is one shared instance per kind, and its `name`
     * is the wire string, which can differ from the object's identifier. For example, `Button` is
     * "special_button" and `Embed` is "osnovaEmbed".
     */
    sealed class Type(open val name: String) {
        data object Header : Type("header")
        data object Text : Type("text")
        data object Quote : Type("quote")
        data object Media : Type("media")
        data object Audio : Type("audio")
        data object Video : Type("video")
        data object List : Type("list")
        data object Link : Type("link")
        data object Delimiter : Type("delimiter")
        data object Quiz : Type("quiz")
        data object Button : Type("special_button")
        data object Spotify : Type("spotify")
        data object YaMusic : Type("yamusic")
        data object Person : Type("person")
        data object Telegram : Type("telegram")
        data object Embed : Type("osnovaEmbed")
        data object Code : Type("code")
        /**
         * Because this is a data class, two `Unsupported` values with the same `name` are equal. A
         * directly built `Unsupported("header")` is still not equal to `Header`.
         */
        data class Unsupported(override val name: String) : Type(name)

        companion object {
            /**
             * The match is exact and case-sensitive: "header" gives `Header`, but "Header" gives
             * `Unsupported("Header")`. All the names are distinct, so branch order does not change
             * the result.
             */
            fun fromName(name: String) = when (name) {
                Header.name -> Header
                Text.name -> Text
                Quote.name -> Quote
                Media.name -> Media
                Audio.name -> Audio
                Video.name -> Video
                List.name -> List
                Delimiter.name -> Delimiter
                Quiz.name -> Quiz
                Button.name -> Button
                Spotify.name -> Spotify
                YaMusic.name -> YaMusic
                Person.name -> Person
                Telegram.name -> Telegram
                Embed.name -> Embed
                Code.name -> Code
                Link.name -> Link
                else -> Unsupported(name)
            }
        }
    }
}
