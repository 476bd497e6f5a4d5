/*
 * Collects choice-dialog events from the model and shows each non-empty list of names as a list
 * dialog that reports the picked position back to the model.
 */
package ru.galnelio.osnova.mvvm.fragment

internal suspend fun HomeChildFragment.observeChoiceDialog() {
    model.choiceDialogEvents.collect {
        // An empty list shows no dialog.
        if (it.isNotEmpty()) {
            val dialog = GroupAlertDialog.ListDialog(
                it.map { name -> GroupAlertDialog.Choice(name) },
                                                     viewLifecycleOwner.lifecycle
            ) { position ->
                model.onChoiceSelected(position)
            }
            ModalFactory.showModal(dialog, childFragmentManager)
        }
    }
}
