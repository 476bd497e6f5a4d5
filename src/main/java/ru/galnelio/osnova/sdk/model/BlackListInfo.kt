/*
 * Holds five maps keyed by Int with Boolean flags, one each for entries, reports, muted authors,
 * muted subsites and subscribed subsites, all starting empty.
 */
package ru.galnelio.osnova.sdk.model

import java.util.HashMap

data class BlackListInfo(
        val entries: HashMap<Int, Boolean> = HashMap(),
        val reports: HashMap<Int, Boolean> = HashMap(),
        val mutedAuthors: HashMap<Int, Boolean> = HashMap(),
        val mutedSubsites: HashMap<Int, Boolean> = HashMap(),
        val subscribedSubsites: HashMap<Int, Boolean> = HashMap()
)
