/*
 * Single-method callback that reports which comment access level was chosen.
 */
package ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings

fun interface CommentAccessCallbacks {
    fun onAccessChanged(
        access: CommentAccess,
    )
}
