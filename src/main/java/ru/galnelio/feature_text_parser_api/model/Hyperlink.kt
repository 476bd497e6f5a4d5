package ru.galnelio.feature_text_parser_api.model

sealed interface Hyperlink {
	val url: String

	/** Anchor link, prefixed by anchor: */
	data class Anchor(override val url: String) : Hyperlink

	/** Common url */
	data class WebUrl(override val url: String) : Hyperlink

	/** Url in content prefixed by mailto: */
	data class Email(override val url: String) : Hyperlink

	/** Url in content prefixed by mention: */
	data class Mention(override val url: String) : Hyperlink

	/** Url in content prefixed by hashtag:, with [hashtag] starting with # */
	data class Hashtag(override val url: String, val hashtag: String) : Hyperlink

	companion object {
		fun fromUrl(url: String): Hyperlink {
			// Prefix matching is case-sensitive, so "MAILTO:x" falls through to WebUrl. Any URL
			// without a known prefix becomes WebUrl.
			return when {
				url.startsWith("anchor:") -> {
					// The prefix has already matched, so the fallback is never used.
					// "anchor:intro" gives Anchor("intro").
					Anchor(url.substringAfter("anchor:", url))
				}

				url.startsWith("mailto:") -> {
					Email(url.substringAfter("mailto:", url))
				}

				url.startsWith("mention:") -> {
					Mention(url.substringAfter("mention:", url))
				}

				url.startsWith("hashtag:") -> {
					url.substringAfter("hashtag:", url).let { link ->
						Hashtag(link, "#${link.substringAfterLast("/")}")
					}
				}

				else -> WebUrl(url)
			}
		}
	}

}
