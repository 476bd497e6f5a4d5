package ru.galnelio.osnova.util.helper

import android.net.Uri
import android.util.Patterns
import java.util.regex.Pattern

object RegExHelper {
    val EMAIL_PATTERN: Pattern = Patterns.EMAIL_ADDRESS
    val urlPattern: Pattern = Patterns.WEB_URL
    val linkPattern: Pattern = urlPattern

    // Markdown quote lines: ">" at the start of a line up to its end.
    val pattern: Pattern = Pattern.compile("(?m)^>.*$")

    // Anything but letters, digits, spaces and plain punctuation (emoji, symbols) in a name.
    val UNSUPPORTED_SYMBOLS_PATTERN: Pattern = Pattern.compile("[^\\p{L}\\p{N}\\s.,:;!?'\"«»()&+_-]")

    // "https://www.example.com/a" gives "www.example.com", or "example.com" with withoutWww.
    fun getDomain(url: String, withoutWww: Boolean): String {
        val host = Uri.parse(url).host ?: url
        return if (withoutWww) host.removePrefix("www.") else host
    }
}
