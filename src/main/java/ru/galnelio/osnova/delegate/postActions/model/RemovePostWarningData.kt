/*
 * Carries the id of the post that a removal warning concerns.
 */
package ru.galnelio.osnova.delegate.postActions.model

data class RemovePostWarningData(val postId: Int)
