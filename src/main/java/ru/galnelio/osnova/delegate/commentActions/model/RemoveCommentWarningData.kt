package ru.galnelio.osnova.delegate.commentActions.model

import ru.galnelio.osnova.common.dialogs.WarningDialog

/**
 * The comment a remove warning asks about, the dialog's content, and whether the removal can be
 * undone.
 */
data class RemoveCommentWarningData(
    val commentId: Long,
    val warningDialogData: WarningDialog.Data,
    val allowUndo: Boolean
)
