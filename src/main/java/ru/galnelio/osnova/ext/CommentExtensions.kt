/*
 * Returns true only when isIgnored is exactly true and isPeekIgnoredComment is false or null.
 */
package ru.galnelio.osnova.ext

import ru.galnelio.osnova.db.pojo.CommentPOJO

fun CommentPOJO.isVisibleComment(): Boolean = isIgnored == true && isPeekIgnoredComment != true
