/*
 * On a long click, shows all of the helper's code blocks with a short snackbar duration, but only
 * if the clicked block id is one of them.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration

/**
 * Coroutine body launched by postListener's onCodeBlockLongClick.
 */
internal suspend fun onCodeBlockLongClickCoroutine(blockId: String?, viewModel: DiscoverySearchViewModel) {
    if (viewModel.codeBlockHelper.containsCodeBlock(blockId)) {
        viewModel.showElements(viewModel, viewModel.codeBlockHelper.getCodeBlocks(), CustomSnackbarDuration.Short)
    }
}
