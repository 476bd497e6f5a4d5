/*
 * Pairs a keyword's text with its inAppTagName; createKeyword passes both through by name.
 */
package ru.galnelio.osnova.db.entities

data class DBKeyword(
    val text : String,
    val inAppTagName : String) {
    companion object {
        fun createKeyword(text : String, tag : String) : DBKeyword {
            return DBKeyword(text = text, inAppTagName = tag)
        }
    }
}
