/*
 * Models attachments as a wrapper that pairs a type string with raw JSON, plus typed payloads
 * (image, link, audio, movie, video, universal box, Telegram) that Gson fills through the
 * SerializedName keys and that Android can pass as Parcelables. Each class writes its fields to a
 * Parcel in a fixed order, and its CREATOR reads them back in that same order, so the writer and
 * the reader must change together. Child objects are written inline by the child's writeToParcel
 * and read back by the child's createFromParcel, so a parent's parcel holds its children's bytes
 * in sequence. The wrapper stores its JSON as text and parses it again on read.
 */
package ru.galnelio.osnova.sdk.model.attach

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName

/**
 * Keeps the payload as an untyped JsonElement next to its type string; nothing in this class
 * converts data into the typed classes nested below.
 */
data class AndropovDto(
	@SerializedName("type") val type: String,
	@SerializedName("data") val data: JsonElement
) : Parcelable {
	/**
	 * isVideo travels as an int, 1 for true, and is read back as true for any nonzero value. color
	 * and base64Preview are read without !!, so a null written for them comes back as null.
	 */
	data class Image(
		@SerializedName("uuid") val uuid: String,
		@SerializedName("type") val type: String,
		@SerializedName("width") val width: Int,
		@SerializedName("height") val height: Int,
		@SerializedName("size") val size: Long,
		@SerializedName("color") val color: String?,
		@SerializedName("base64Preview") val base64Preview: String?,
		@SerializedName("isVideo") val isVideo: Boolean
	) : Parcelable, AndropovDataDto {
		override fun describeContents() = 0
		override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
			writeString(uuid); writeString(type); writeInt(width); writeInt(height)
			writeLong(size); writeString(color); writeString(base64Preview); writeInt(if (isVideo) 1 else 0)
		}
		companion object CREATOR : Parcelable.Creator<Image> {
			/**
			 * Kotlin evaluates constructor arguments left to right, so the read calls run in the
			 * order written here, which must match writeToParcel field for field.
			 */
			override fun createFromParcel(parcel: Parcel) = with(parcel) { Image(
				readString()!!, readString()!!, readInt(), readInt(), readLong(),
				readString(), readString(), readInt() != 0
			) }
			override fun newArray(size: Int) = arrayOfNulls<Image>(size)
		}
	}

	/**
	 * Only title and image may be null. url, description and hostName are read back with !!, so a
	 * null in their slots throws when the parcel is read.
	 */
	data class Link(
		@SerializedName("url") val url: String,
		@SerializedName("title") val title: String?,
		@SerializedName("description") val description: String,
		@SerializedName("hostname") val hostName: String,
		@SerializedName("image") val image: AndropovDto?
	) : Parcelable, AndropovDataDto {
		override fun describeContents() = 0
		override fun writeToParcel(parcel: Parcel, flags: Int) {
			with(parcel) {
				writeString(url); writeString(title); writeString(description); writeString(hostName)
				// A leading 0/1 marks whether the optional image follows
				writeInt(if (image == null) 0 else 1)
				image?.writeToParcel(parcel, flags)
			}
		}
		companion object CREATOR : Parcelable.Creator<Link> {
			/**
			 * A 0 flag yields a null image and reads nothing more. Any other value reads a nested
			 * AndropovDto, which consumes its own two strings. Example: with no image the parcel
			 * ends url, title, description, hostName, 0.
			 */
			override fun createFromParcel(parcel: Parcel) = with(parcel) { Link(
				readString()!!, readString(), readString()!!, readString()!!,
				if (readInt() == 0) null else AndropovDto.createFromParcel(this)
			) }
			override fun newArray(size: Int) = arrayOfNulls<Link>(size)
		}
	}

	/**
	 * info is not nullable, so it is written inline with no presence flag, and the reader always
	 * expects its six fields after size.
	 */
	data class Audio(
		@SerializedName("uuid") val uuid: String,
		@SerializedName("filename") val fileName: String,
		@SerializedName("size") val size: Long,
		@SerializedName("audio_info") val info: Info
	) : Parcelable, AndropovDataDto {
		override fun describeContents() = 0
		override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
			writeString(uuid); writeString(fileName); writeLong(size)
			info.writeToParcel(parcel, flags)
		}
		companion object CREATOR : Parcelable.Creator<Audio> {
			override fun createFromParcel(parcel: Parcel) = with(parcel) { Audio(
				readString()!!, readString()!!, readLong(), Info.createFromParcel(this)
			) }
			override fun newArray(size: Int) = arrayOfNulls<Audio>(size)
		}

		/**
		 * Field order on the parcel is bitrate (long), duration (double), channel, framesCount,
		 * format, listensCount. The two strings are required and are read with !!.
		 */
		data class Info(
			@SerializedName("bitrate") val bitrate: Long,
			@SerializedName("duration") val duration: Double,
			@SerializedName("channel") val channel: String,
			@SerializedName("framesCount") val framesCount: Int,
			@SerializedName("format") val format: String,
			@SerializedName("listens_count") val listensCount: Int
		) : Parcelable {
			override fun describeContents() = 0
			override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
				writeLong(bitrate); writeDouble(duration); writeString(channel)
				writeInt(framesCount); writeString(format); writeInt(listensCount)
			}
			companion object CREATOR : Parcelable.Creator<Info> {
				override fun createFromParcel(parcel: Parcel) = with(parcel) { Info(
					readLong(), readDouble(), readString()!!, readInt(), readString()!!, readInt()
				) }
				override fun newArray(size: Int) = arrayOfNulls<Info>(size)
			}
		}
	}

	/**
	 * Same layout as Image up to color. It then writes hasAudio as an int, 1 or 0, and duration as
	 * a double.
	 */
	data class Movie(
		@SerializedName("uuid") val uuid: String,
		@SerializedName("type") val type: String,
		@SerializedName("width") val width: Int,
		@SerializedName("height") val height: Int,
		@SerializedName("size") val size: Long,
		@SerializedName("color") val color: String?,
		@SerializedName("has_audio") val hasAudio: Boolean,
		@SerializedName("duration") val duration: Double
	) : Parcelable, AndropovDataDto {
		override fun describeContents() = 0
		override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
			writeString(uuid); writeString(type); writeInt(width); writeInt(height)
			writeLong(size); writeString(color); writeInt(if (hasAudio) 1 else 0); writeDouble(duration)
		}
		companion object CREATOR : Parcelable.Creator<Movie> {
			override fun createFromParcel(parcel: Parcel) = with(parcel) { Movie(
				readString()!!, readString()!!, readInt(), readInt(), readLong(),
				readString(), readInt() != 0, readDouble()
			) }
			override fun newArray(size: Int) = arrayOfNulls<Movie>(size)
		}
	}

	/**
	 * The thumbnail comes first on the parcel as a nested AndropovDto (type string plus JSON
	 * text). The three ints follow, then the external service's own fields.
	 */
	data class Video(
		@SerializedName("thumbnail") val thumbnail: AndropovDto,
		@SerializedName("width") val width: Int,
		@SerializedName("height") val height: Int,
		@SerializedName("time") val time: Int,
		@SerializedName("external_service") val externalService: ExternalServiceDto
	) : Parcelable, AndropovDataDto {
		override fun describeContents() = 0
		override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
			thumbnail.writeToParcel(this, flags)
			writeInt(width); writeInt(height); writeInt(time)
			externalService.writeToParcel(this, flags)
		}
		companion object CREATOR : Parcelable.Creator<Video> {
			/**
			 * The ExternalServiceDto creator must consume exactly what its writeToParcel produced,
			 * because nothing follows it here that could realign the read position.
			 */
			override fun createFromParcel(parcel: Parcel) = with(parcel) { Video(
				AndropovDto.createFromParcel(this), readInt(), readInt(), readInt(),
				ExternalServiceDto.CREATOR.createFromParcel(this)
			) }
			override fun newArray(size: Int) = arrayOfNulls<Video>(size)
		}
	}

	/**
	 * service is a required string. The BoxData fields follow it directly, with no marker between
	 * them.
	 */
	data class UniversalBox(
		@SerializedName("service") val service: String,
		@SerializedName("box_data") val boxData: BoxData
	) : Parcelable, AndropovDataDto {
		override fun describeContents() = 0
		override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
			writeString(service)
			boxData.writeToParcel(this, flags)
		}
		companion object CREATOR : Parcelable.Creator<UniversalBox> {
			/**
			 * Reads the service string before BoxData. Both arguments use the same parcel, so this
			 * order cannot be swapped.
			 */
			override fun createFromParcel(parcel: Parcel) = UniversalBox(
				parcel.readString()!!, BoxData.createFromParcel(parcel)
			)
			override fun newArray(size: Int) = arrayOfNulls<UniversalBox>(size)
		}

		/**
		 * url is the only required field here. The other four may be null, and writeString and
		 * readString pass that null through.
		 */
		data class BoxData(
			@SerializedName("id") val id: String?,
			@SerializedName("url") val url: String,
			@SerializedName("src") val src: String?,
			@SerializedName("type") val type: String?,
			@SerializedName("data_encoded") val dataEncoded: String?
		) : Parcelable {
			override fun describeContents() = 0
			override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
				writeString(id); writeString(url); writeString(src)
				writeString(type); writeString(dataEncoded)
			}
			companion object CREATOR : Parcelable.Creator<BoxData> {
				override fun createFromParcel(parcel: Parcel) = with(parcel) { BoxData(
					readString(), readString()!!, readString(),
					readString(), readString()
				) }
				override fun newArray(size: Int) = arrayOfNulls<BoxData>(size)
			}
		}
	}

	/**
	 * The nested TgData is parceled first and the encoded string last. The reader follows the same
	 * order.
	 */
	data class Telegram(
		@SerializedName("tg_data") val tgData: TgData,
		@SerializedName("tg_data_encoded") val tgDataEncoded: String
	) : Parcelable, AndropovDataDto {
		override fun describeContents() = 0
		override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
			tgData.writeToParcel(this, flags)
			writeString(tgDataEncoded)
		}
		companion object CREATOR : Parcelable.Creator<Telegram> {
			override fun createFromParcel(parcel: Parcel) = with(parcel) { Telegram(
				TgData.createFromParcel(this), readString()!!
			) }
			override fun newArray(size: Int) = arrayOfNulls<Telegram>(size)
		}

		/**
		 * views is kept as a String and datetime as a Long. isSupported goes on the parcel as an
		 * int, 1 or 0.
		 */
		data class TgData(
			@SerializedName("id") val id: Int,
			@SerializedName("url") val url: String,
			@SerializedName("version") val version: Int,
			@SerializedName("text") val text: String,
			@SerializedName("author") val author: Author,
			@SerializedName("photos") val photos: List<Photo>,
			@SerializedName("videos") val videos: List<Video>,
			@SerializedName("views") val views: String,
			@SerializedName("datetime") val datetime: Long,
			@SerializedName("is_supported") val isSupported: Boolean
		) : Parcelable {
			override fun describeContents() = 0
			override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
				writeInt(id); writeString(url); writeInt(version)
				writeString(text); author.writeToParcel(parcel, flags)
				// Lists are written as their size followed by each item
				writeInt(photos.size); photos.forEach { it.writeToParcel(parcel, flags) }
				writeInt(videos.size); videos.forEach { it.writeToParcel(parcel, flags) }
				writeString(views); writeLong(datetime); writeInt(if (isSupported) 1 else 0)
			}
			companion object CREATOR : Parcelable.Creator<TgData> {
				/**
				 * List(n) calls its lambda n times in order, so each size int is read just before
				 * its items. A size of 0 gives an empty list and reads no items.
				 */
				override fun createFromParcel(parcel: Parcel) = with(parcel) { TgData(
					readInt(), readString()!!, readInt(), readString()!!, Author.createFromParcel(this),
					List(readInt()) { Photo.createFromParcel(this) }, List(readInt()) { Video.createFromParcel(this) },
					readString()!!, readLong(), readInt() != 0
				) }
				override fun newArray(size: Int) = arrayOfNulls<TgData>(size)
			}

			/**
			 * All three fields are required and read with !!.
			 */
			data class Author(
				@SerializedName("name") val name: String,
				@SerializedName("avatar_url") val avatarUrl: String,
				@SerializedName("url") val url: String
			) : Parcelable {
				override fun describeContents() = 0
				override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
					writeString(name); writeString(avatarUrl); writeString(url)
				}
				companion object CREATOR : Parcelable.Creator<Author> {
					override fun createFromParcel(parcel: Parcel) = with(parcel) { Author(
						readString()!!, readString()!!, readString()!!
					) }
					override fun newArray(size: Int) = arrayOfNulls<Author>(size)
				}
			}

			/**
			 * Written as width, height, then the URL string, and read back in that order.
			 */
			data class Photo(
				@SerializedName("width") val width: Int,
				@SerializedName("height") val height: Int,
				@SerializedName("leonardo_url") val leonardoUrl: String
			) : Parcelable {
				override fun describeContents() = 0
				override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
					writeInt(width); writeInt(height); writeString(leonardoUrl)
				}
				companion object CREATOR : Parcelable.Creator<Photo> {
					override fun createFromParcel(parcel: Parcel) = with(parcel) { Photo(
						readInt(), readInt(), readString()!!
					) }
					override fun newArray(size: Int) = arrayOfNulls<Photo>(size)
				}
			}

			/**
			 * Inside TgData the name Video refers to this nested class, not to AndropovDto.Video.
			 * The list reader in TgData's creator therefore builds these.
			 */
			data class Video(
				@SerializedName("src") val src: String,
				@SerializedName("thumbnail_url") val thumbnailUrl: String,
				@SerializedName("ratio") val ratio: Double,
				@SerializedName("width") val width: Int,
				@SerializedName("height") val height: Int
			) : Parcelable {
				override fun describeContents() = 0
				override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
					writeString(src); writeString(thumbnailUrl); writeDouble(ratio)
					writeInt(width); writeInt(height)
				}
				companion object CREATOR : Parcelable.Creator<Video> {
					override fun createFromParcel(parcel: Parcel) = with(parcel) { Video(
						readString()!!, readString()!!, readDouble(), readInt(), readInt()
					) }
					override fun newArray(size: Int) = arrayOfNulls<Video>(size)
				}
			}
		}
	}

	/**
	 * Two wrappers are equal when their type strings match and their JsonElements compare equal.
	 * For Gson elements that comparison is by content, not by identity.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is AndropovDto) return false

		if (type != other.type) return false
		if (data != other.data) return false

		return true
	}

	/**
	 * Combines the same two fields as equals with the usual multiply-by-31 step. Equal wrappers
	 * therefore hash alike.
	 */
	override fun hashCode(): Int {
		var result = type.hashCode()
		result = 31 * result + data.hashCode()
		return result
	}

	override fun describeContents() = 0
	/**
	 * The JSON payload is stored as its serialized text, because a Parcel has no slot for a
	 * JsonElement. It is rebuilt from that text on read.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		writeString(type); writeString(data.toString())
	}
	companion object CREATOR : Parcelable.Creator<AndropovDto> {
		/**
		 * Reads the type string, then parses the JSON text back into an element. A null in either
		 * slot throws because of the !!.
		 */
		override fun createFromParcel(parcel: Parcel) = AndropovDto(
			parcel.readString()!!, JsonParser().parse(parcel.readString()!!)
		)

		override fun newArray(size: Int) = arrayOfNulls<AndropovDto>(size)
	}
}
