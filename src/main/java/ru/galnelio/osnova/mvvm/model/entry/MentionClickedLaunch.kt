/*
 * Looks up a clicked mention id in the current suggestions, emits the match as selected and clears
 * the active mention. Unknown ids change nothing.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.view.widget.comment.model.MentionUi

class MentionClickedLaunch(
    private val model: EntryModel,
    private val mentionId: Long
) {
    suspend fun run() {
        val ui = model.mentionUis.value.firstOrNull { it.userId == mentionId } ?: return
        model.mentionSelected.emit(ui)
        model.activeMention.value = null
    }
}
