/*
 * A handler is a list of rules, and each rule owns the URL patterns it answers.
 */
package ru.galnelio.osnova.util.deeplinks

interface DeepLinkHandler {
    val rules: List<Rule>

    abstract class Rule(vararg patterns: Pattern) {
        val patterns: List<Pattern> = patterns.toList()

        // Tries each pattern-and-groups pair in order and stops at the first onMatch that returns
        // true. An empty list yields false.
        suspend fun handle(pairs: ArrayList<Pair<Pattern, List<String>>>, isPost: Boolean, callback: NavigationCallback) =
            pairs.any { (pattern, matches) -> onMatch(pattern, matches, isPost, callback) }

        // The default rejects every match, so a rule handles nothing unless it overrides this.
        open suspend fun onMatch(pattern: Pattern, list: List<String>, isPost: Boolean, callback: NavigationCallback): Boolean = false
    }
}
