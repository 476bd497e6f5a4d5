package ru.galnelio.osnova.leonardo

import kotlin.math.roundToInt
import ru.galnelio.osnova.sdk.apiUrl

/*
	Обработчик ссылок Leonardo для всего приложения
*/

@Deprecated("")
object LeonardoOsnova {
	// Возвращает ссылку на превью 310x310 в WEBP
	fun toLeonardoImageUrl(string: String?): String? {
		// Null or empty input gives null. Values starting with http pass through, and anything
		// else is treated as an id on the media host.
		return if (string.isNullOrEmpty()) null else if (string.startsWith("http")) string else {
			LEONARDO_HOST + string + LEONARDO_MODIFIER + LEONARDO_DEFAULT_SIZE + LEONARDO_MODIFIER_WEBP
		}
	}
	/*
		Возвращает ссылку на конвертацию изображения в WEBP
		Используйте, если не нужно обрезать изображение
	*/
	fun previewUrl(
		maxSize: Int,
		uuid: String?
	): String? {
		return if (uuid.isNullOrEmpty()) null else if (uuid.startsWith("http")) uuid else {
			LEONARDO_HOST + uuid + LEONARDO_PREVIEW + maxSize + LEONARDO_MODIFIER_WEBP
		}
	}
	/*
		Обрезает изображение в центре по обеим сторонам
		Используйте, если нужно сгенерировать обрезанное превью
		
		Пустые или меньшие значения приводят к стороне 310px;
		без размеров и без stepped изображение только конвертируется в WEBP
	*/
	fun sizedCropUrl(
		width: Int?,
		height: Int?,
		stepped: Boolean,
		uuid: String?
	): String? {
		// Unlike the other methods, only links containing the proxy host are returned unchanged.
		return if (uuid.isNullOrEmpty()) null else if (uuid.contains(LEONARDO_PROXY)) uuid else {
			// With no sizes and no stepping, the image is only converted to WEBP and is not
			// cropped.
			if (width == null && height == null && !stepped) LEONARDO_HOST + uuid + LEONARDO_MODIFIER_WEBP
			else {
				// Если изображение вообще меньше 310 пикселей
				val defaultPx = 310
				// A null side or one of 310 or less becomes 310. With stepped, 1240 becomes 1200
				// and 1250 becomes 1300. Without it, 1240 stays 1240.
				val widthPx = width?.let {
					if (it <= defaultPx) defaultPx
					else {
						if (stepped) {
							// Округление до сотен
							(it / 100f).roundToInt() * 100
						} else it
					}
				} ?: defaultPx
				val heightPx = height?.let {
					if (it <= defaultPx) defaultPx
					else {
						if (stepped) {
							// Округление до сотен
							(it / 100f).roundToInt() * 100
						} else it
					}
				} ?: defaultPx
				
				LEONARDO_HOST + uuid + LEONARDO_MODIFIER + widthPx + "x" + heightPx + LEONARDO_MODIFIER_WEBP
			}
		}
	}
	// Ссылка на видео в формате MP4
	fun toLeonardoVideoUrl(string: String?): String? {
		return if (string.isNullOrEmpty()) null else if (string.startsWith("http")) string else {
			LEONARDO_HOST + string + LEONARDO_VIDEO
		}
	}
	
	/*
		Добавляет к ссылкам Leonardo обрезку и конвертацию в WEBP
		
		Дефолтный размер 310x310
	*/
	fun scaledCropUrl(string: String?): String {
		// Only links on the media host get the 310x310 crop and WEBP modifiers. An empty string is
		// returned as is.
		return if (string.isNullOrEmpty() || !string.startsWith(LEONARDO_HOST)) string.orEmpty()
		else string + LEONARDO_MODIFIER + LEONARDO_DEFAULT_SIZE + LEONARDO_MODIFIER_WEBP
	}
	
	fun isLeonardoUrl(url: String?) = url?.startsWith(LEONARDO_HOST) == true

	// Ссылка без модификаторов: исходное изображение
	fun normalizeUrl(url: String) = url.substringBefore("/-/")

	// The media host, or the same path on the osnova.api.host setting when it is set, as the API's
	private val LEONARDO_HOST get() = apiUrl("https://media.host.example/")
	private const val LEONARDO_PROXY = "//proxy.media.host.example"
	private const val LEONARDO_VIDEO = "/-/format/mp4"
	private const val LEONARDO_DEFAULT_SIZE = "310x310"
	private const val LEONARDO_MODIFIER = "/-/scale_crop/"
	private const val LEONARDO_MODIFIER_WEBP = "/-/format/webp"
	private const val LEONARDO_PREVIEW = "/-/preview/"
}
