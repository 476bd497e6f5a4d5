package ru.galnelio.osnova.mvvm.fragment.entry

import kotlin.jvm.internal.FunctionReferenceImpl

import ru.galnelio.osnova.mvvm.model.entry.EntryModel

internal class EntryFragmentFloatingMenuScroll(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Unit {
    /**
     * Throws ClassCastException unless the bound receiver is an EntryModel.
     */
    override fun invoke() {
        (receiver as EntryModel).scrollToFirstNewComment()
    }
}
