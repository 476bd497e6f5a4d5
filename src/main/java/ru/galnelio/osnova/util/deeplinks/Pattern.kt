package ru.galnelio.osnova.util.deeplinks

/**
 * A link a rule handles: a regex for the path of a site link ([path], read as [webPath]) or for
 * what follows osnova:// in an app link ([domain], read as [appPath]).
 */
abstract class Pattern(path: String = "", domain: String = "") {
    val webPath: String = path
    val appPath: String = domain
}
