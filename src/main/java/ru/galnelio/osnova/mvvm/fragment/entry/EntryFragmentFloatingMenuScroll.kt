/*
 * Zero-argument callback asking the receiver, cast to the entry model, to scroll to the first new
 * comment.
 */
package ru.galnelio.osnova.mvvm.fragment.entry


import ru.galnelio.osnova.mvvm.model.entry.EntryModel

internal class EntryFragmentFloatingMenuScroll(
    arity: Int,
    private val receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : () -> Unit {
    override fun invoke() {
        (receiver as EntryModel).scrollToFirstNewComment()
    }
}
