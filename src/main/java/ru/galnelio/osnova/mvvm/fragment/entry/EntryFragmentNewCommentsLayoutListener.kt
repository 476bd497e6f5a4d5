/*
 * Bridges the new-comments banner to the fragment's model, forwarding dismissal and clicks and
 * reading fragment.model afresh on each event.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import ru.galnelio.osnova.view.widget.NewCommentsV2Layout

class EntryFragmentNewCommentsLayoutListener constructor(
    private val fragment: EntryFragment
) : NewCommentsV2Layout.Listener {
    override fun onDismiss() {
        fragment.model.onClearNewComments()
    }

    override fun onClick() {
        fragment.model.scrollToNewComments()
    }
}
