/*
 * Wraps an EntryFragment as a plain function object that forwards each EntryPOJO to its
 * updateViews.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import ru.galnelio.osnova.db.pojo.EntryPOJO

// Bound reference to EntryFragment.updateViews.
internal class UpdateViewsReference(
    private val receiver: EntryFragment
) : Function1<EntryPOJO, Unit> {
    override fun invoke(entry: EntryPOJO) {
        receiver.updateViews(entry)
    }
}
