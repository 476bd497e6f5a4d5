package ru.galnelio.core_utils.link

object Links {
    /**
     * Base addresses are kept here; adsBaseUrl ends with a slash, so a path can follow directly.
     */
    val velroVioUrl = "https://lk.velrovio.ru"
    val adsBaseUrl = "https://publisher.example/ads/"
}
