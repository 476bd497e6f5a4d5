/*
 * Pairs a mentioned user's id, optional nickname and name with a text range.
 */
package ru.galnelio.osnova.view.widget.comment.model

data class MentionTag(val id: Long, val nickname: String?, val name: String, val range: IntRange)
