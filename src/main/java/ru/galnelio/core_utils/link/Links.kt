package ru.galnelio.core_utils.link

import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.osnova.AppConfiguration

object Links {
    /**
     * Base addresses are kept here; adsBaseUrl ends with a slash, so a path can follow directly.
     */
    val velroVioUrl = "https://lk.velrovio.ru"
    val adsBaseUrl = "https://publisher.example/ads/"

    /** The site's address; this build's one flavor serves one site. */
    fun getBaseUrl(flavorConfiguration: FlavorConfiguration): String = AppConfiguration.instance.baseUrl
}
