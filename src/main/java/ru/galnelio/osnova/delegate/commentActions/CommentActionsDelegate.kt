/*
 * Contract for passing a clicked WarningDialog button to the comment-actions handler.
 */
package ru.galnelio.osnova.delegate.commentActions

import ru.galnelio.osnova.common.dialogs.WarningDialog

interface CommentActionsDelegate {
  fun onDialogButtonClicked(button: WarningDialog.Button)
}
