package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.view.widget.notification.InAppToastView

/**
 * Toast от копирования ссылки на комментарий в буфер
 *
 * @param data [InAppToastView.Data]
 **/
internal suspend fun EntryModel.commentLinkCopy(data: InAppToastView.Data) = toastFlow.emit(data)
