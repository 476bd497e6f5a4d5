/*
 * Tells the user that not every attached file finished uploading. It builds snackbar items from a
 * string resource and pushes them into the entry model's snackbar flow, which the screen shows.
 */
package ru.galnelio.osnova.mvvm.model.entry

import kotlinx.coroutines.CoroutineScope
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.ktx.createSnackbarItems
import ru.galnelio.core_utils.text.Text

internal class EntryModelFilesNotUploadedSnackbar(
    private val entryModel: EntryModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val snackbarItems = createSnackbarItems(
            context = entryModel.context,
            text = Text.Resource(R.string.error_files_container_not_all_files_uploaded)
        )

        entryModel.snackbarItemsFlow.emit(snackbarItems)
    }

}
