/*
 * Shows a donation-failure snackbar after a short pause, then clears the saving flag.
 */
package ru.galnelio.osnova.mvvm.model.entry

import kotlinx.coroutines.delay
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.ktx.createSnackbarItems
import ru.galnelio.core_utils.text.Text

internal suspend fun EntryModel.showDonationError() {
    delay(150)
    val snackbar = createSnackbarItems(
        context = context,
        text = Text.Resource(R.string.error_while_sending_donation)
    )
    snackbarFlow.emit(snackbar)
    // Saving resets after the snackbar is emitted.
    savingFlow.emit(false)
}
