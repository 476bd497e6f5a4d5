/*
 * AndropovModel pairs a Type with a Data variant. The two are separate fields, and nothing here
 * checks that they agree. Video and Link hold another AndropovModel (thumbnail, preview), so one
 * attachment can nest inside another. Media gathers the fields shared by files on the media server
 * and derives their url from uuid. Type and UniversalBox.Service give each constant a lowercase
 * string name and list their constants in all.
 */
package ru.galnelio.core_model.andropov

/**
 * An uploaded or parsed attachment: its wire type and the data that type carries.
 */
data class AndropovModel(
    val type: Type,
    val data: Data,
) {
    /**
     * typeName is the lowercase string form; UniversalBox's is the single word "universalbox".
     */
    enum class Type(val typeName: String) {
        Image("image"),
        Movie("movie"),
        Video("video"),
        Audio("audio"),
        UniversalBox("universalbox"),
        Link("link"),
        Telegram("telegram");

        companion object {
            /**
             * all is entries, every constant in declaration order.
             */
            val all = entries
        }
    }

    /**
     * There is one variant per Type: Media.Image, Media.Movie, Video, Audio, UniversalBox, Link
     * and Telegram.
     */
    sealed interface Data {
        /**
         * Files stored on the media server under uuid; type is the file format, e.g. "gif".
         */
        sealed class Media : Data {
            /**
             * uuid also forms the path of url, so two media with the same uuid share one url.
             */
            abstract val uuid: String
            abstract val type: String
            abstract val width: Int
            abstract val height: Int
            abstract val size: Long
            /**
             * Image defaults color to null, while Movie must be given it, even if null.
             */
            abstract val color: String?
            val url: String get() = "https://media-cdn.example/$uuid/"

            /**
             * base64Preview is optional and isVideo defaults to false, so a plain image needs only
             * the six Media fields.
             */
            data class Image(
                override val uuid: String,
                override val type: String,
                override val width: Int,
                override val height: Int,
                override val size: Long,
                override val color: String? = null,
                val base64Preview: String? = null,
                val isVideo: Boolean = false,
            ) : Media()

            /**
             * duration is a Double; hasAudio tells whether the clip has sound.
             */
            data class Movie(
                override val uuid: String,
                override val type: String,
                override val width: Int,
                override val height: Int,
                override val size: Long,
                override val color: String?,
                val hasAudio: Boolean,
                val duration: Double,
            ) : Media()
        }

        /**
         * A video of an external service, shown by its thumbnail attachment.
         */
        data class Video(
            val width: Int,
            val height: Int,
            val thumbnail: AndropovModel,
            val time: Int,
            val externalService: ExternalService,
        ) : Data

        /**
         * A stored audio file; its technical details sit in Info.
         */
        data class Audio(
            val uuid: String,
            val fileName: String,
            val size: Long,
            val info: Info,
        ) : Data {
            /**
             * channel and format are plain strings; listensCount is a counter.
             */
            data class Info(
                val bitrate: Long,
                val duration: Double,
                val channel: String,
                val framesCount: Int,
                val format: String,
                val listensCount: Int,
            )
        }

        /**
         * An embed of a music service; service picks it and boxData holds the embed fields.
         */
        data class UniversalBox(
            val service: Service,
            val boxData: BoxData,
        ) : Data {
            /**
             * serviceName is the lowercase name, e.g. YandexMusic is "yamusic".
             */
            enum class Service(val serviceName: String) {
                Spotify("spotify"),
                YandexMusic("yamusic");

                companion object {
                    val all = entries
                }
            }

            /**
             * Only url is required; the other embed fields may be null.
             */
            data class BoxData(
                val id: String?,
                val url: String,
                val src: String?,
                val type: String?,
                val dataEncoded: String?,
            )
        }

        /**
         * Keeps the parsed tgData together with its encoded form tgDataEncoded.
         */
        data class Telegram(
            val tgData: TgData,
            val tgDataEncoded: String,
        ) : Data {
            /**
             * views is a String and not a number; datetime is a Long timestamp.
             */
            data class TgData(
                val id: Int,
                val url: String,
                val version: Int,
                val text: String,
                val author: Author,
                val photos: List<Photo>,
                val videos: List<Video>,
                val views: String,
                val datetime: Long,
                val isSupported: Boolean,
            ) {
                data class Author(
                    val name: String,
                    val avatarUrl: String,
                    val url: String,
                )

                data class Photo(
                    val width: Int,
                    val height: Int,
                    val leonardoUrl: String,
                )

                data class Video(
                    val ratio: Double,
                    val width: Int,
                    val height: Int,
                    val src: String,
                    val thumbnailUrl: String,
                )
            }
        }

        /**
         * model is the link's preview image, if it has one.
         */
        data class Link(
            val url: String,
            val title: String?,
            val description: String,
            val hostname: String,
            val model: AndropovModel?,
        ) : Data
    }

    /**
     * The wire name is the constant name lowercased, e.g. YOUTUBE is "youtube".
     */
    data class ExternalService(
        val id: String,
        val name: ServiceName,
    ) {
        /**
         * Backticks let the names keep their hyphen, so `TWITCH-CLIP` lowercased gives
         * "twitch-clip".
         */
        enum class ServiceName { COUB, GIPHY, GFYCAT, IMGUR, YOUTUBE, VIMEO, `TWITCH-CLIP`, `TWITCH-VIDEO`, VK, OK }
    }
}
