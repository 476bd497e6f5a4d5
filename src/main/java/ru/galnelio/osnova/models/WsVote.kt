/*
 * Holds a vote update: id, like count, optional user hash and state.
 */
package ru.galnelio.osnova.models

data class WsVote(
    val id: Long,
    val counterLikes: Int,
    val userHash: String?,
    val state: Int?
)
