package ru.galnelio.osnova.adapter

/**
 * What the rows of an osnova list report to their screen: a comment rated by a swipe (sign +1 or
 * -1, with the row's place on screen) and a chat message to reply to.
 */
interface ListItemsCallback {
    fun onRate(commentId: Long, sign: Int, location: Pair<Int, Int>)
    fun onReplyMessage(text: String)
}
