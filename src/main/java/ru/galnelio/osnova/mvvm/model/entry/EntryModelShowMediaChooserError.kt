package ru.galnelio.osnova.mvvm.model.entry

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.view.widget.notification.InAppToastView

/**
 * Suspending: emit can wait on toastFlow's collectors before this returns.
 */
suspend fun EntryModel.showMediaChooserError() {
    // Maximum number of attached files reached
    toastFlow.emit(InAppToastView.Data(R.string.comment_file_add_error_max))
}
