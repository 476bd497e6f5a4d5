package ru.galnelio.osnova.sdk

/**
 * The platform API address [url], or, when the system property osnova.api.host is set (e.g.
 * http://127.0.0.1:8089), the same path on that scheme and host instead.
 */
fun apiUrl(url: String): String {
    val host = System.getProperty("osnova.api.host").orEmpty().trimEnd('/')
    return if (host.isEmpty()) url else url.replaceFirst(Regex("^[a-z]+://[^/]+"), host)
}
