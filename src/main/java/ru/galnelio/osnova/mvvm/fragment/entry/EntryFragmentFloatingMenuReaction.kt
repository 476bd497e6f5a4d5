/*
 * Callback that shows a reaction on the current post, identifying the post by the receiver's
 * entryId as a Long.
 */
package ru.galnelio.osnova.mvvm.fragment.entry


import ru.galnelio.core_model.reaction.ReactionContent
import ru.galnelio.osnova.mvvm.model.entry.EntryModel

internal class EntryFragmentFloatingMenuReaction(
    arity: Int,
    private val receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The value must be a Number: a Long or Double is truncated by toInt(), and anything else
        // throws ClassCastException.
        val reactionId = (value as Number).toInt()
        val model = receiver as EntryModel
        with(model) { model.showReaction(ReactionContent.Post(model.entryId.toLong()), reactionId) }
    }
}
