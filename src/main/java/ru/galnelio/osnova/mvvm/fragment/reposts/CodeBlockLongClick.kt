/*
 * Shows all code-block items briefly, only when the long-pressed text is one of them.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration

internal suspend fun RepostsViewModel.codeBlockLongClick(text: String) {
    if (codeBlocks.contains(text)) {
        val list = codeBlocks.items()
        showElements(list, CustomSnackbarDuration.Short)
    }
}
