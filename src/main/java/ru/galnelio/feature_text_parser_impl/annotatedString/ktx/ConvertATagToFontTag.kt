package ru.galnelio.feature_text_parser_impl.annotatedString.ktx

/**
 * Lazy groups: group 1 holds the tag attributes, group 2 the link text.
 */
val aTagRegex = "<a(.*?)>(.*?)</a>".toRegex()

/**
 * Turns `<a …>text</a>` into `<font color="#RRGGBB">text</font>`: the text keeps [newColor] but is
 * no longer a link.
 */
fun String.replaceLinkColor(newColor: Int): String = aTagRegex.replace(this) {
    "<font color=\"#%06X\">%s</font>".format(newColor and 0xFFFFFF, it.groupValues[2])
}
