/*
 * Pushes a toast description onto the entry model's comment toast flow.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.view.widget.notification.InAppToastView

internal suspend fun EntryModel.emitCommentTextCopyToast(data: InAppToastView.Data) {
    commentToastFlow.emit(data)
}
