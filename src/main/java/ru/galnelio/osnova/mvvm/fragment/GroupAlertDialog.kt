package ru.galnelio.osnova.mvvm.fragment

import androidx.lifecycle.Lifecycle

/**
 * A modal dialog described by its content; [ModalFactory] shows it.
 */
sealed class GroupAlertDialog(val lifecycle: Lifecycle) {
    class Choice(val name: String)

    /**
     * A list of choices; picking one reports its position and closes the dialog.
     */
    class ListDialog(
        val choices: List<Choice>,
        lifecycle: Lifecycle,
        val onSelected: (Int) -> Unit,
    ) : GroupAlertDialog(lifecycle)
}
