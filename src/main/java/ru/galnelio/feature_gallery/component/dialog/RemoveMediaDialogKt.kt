/*
 * Asks the user to confirm removing a media item by wrapping MessageDialog with a title and a
 * right-aligned row holding a No and a Yes button. No calls onDismissRequest, and Yes passes the
 * given id to onPositiveClicked.
 */
@file:JvmName("RemoveMediaDialogKt")

package ru.galnelio.feature_gallery.component.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.dialog.MessageDialog

@Composable
fun RemoveMediaDialog(
  id: String,
  onPositiveClicked: (String) -> Unit,
  onDismissRequest: () -> Unit,
) {
  MessageDialog(
	stringResource(R.string.remove_media_dialog_title),
	null,
	{
	  Row(
		modifier = Modifier.fillMaxWidth(),
		verticalAlignment = Alignment.CenterVertically,
		horizontalArrangement = Arrangement.End,
	  ) {
		TextButton(
		  onClick = { onDismissRequest() },
		) {
		  Text(text = stringResource(R.string.no_label))
		}
		// Yes only reports the id and does not call onDismissRequest, so closing the dialog after
		// confirmation is left to the caller.
		TextButton(
		  onClick = { onPositiveClicked(id) },
		) {
		  Text(text = stringResource(R.string.yes_label))
		}
	  }
	},
	onDismissRequest,
  )
}
