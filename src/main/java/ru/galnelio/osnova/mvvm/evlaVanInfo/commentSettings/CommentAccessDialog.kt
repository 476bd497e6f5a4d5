/*
 * Shows a dialog that lists three comment access choices and marks the current one as selected.
 * Picking a choice reports it through the callbacks and then closes the dialog. The cancel action
 * only closes it.
 */
package ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.dialog.SimpleDialog

@Composable
fun CommentAccessDialog(
    access: CommentAccess,
    callbacks: CommentAccessCallbacks,
    onDismissRequest: () -> Unit,
) {
    // The three composable blocks are passed by position, so their order here has to match the
    // order of SimpleDialog's parameters. The same onDismissRequest is also passed as the last
    // argument.
    SimpleDialog(
        @Composable {
            Text(text = stringResource(id = R.string.subsite_who_can_comment))
        },
        @Composable {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Each option is selected when it equals the access value passed in. Its click
                // reports the new value first and then dismisses, so the dialog is not closed
                // before the callback runs.
                CommentAccessOption(
                    selected = access == CommentAccess.NO_ONE,
                    onClick = {
                        callbacks.onAccessChanged(CommentAccess.NO_ONE)
                        onDismissRequest()
                    },
                ) { Text(text = stringResource(id = R.string.subsite_comments_disabled)) }

                CommentAccessOption(
                    selected = access == CommentAccess.ALL,
                    onClick = {
                        callbacks.onAccessChanged(CommentAccess.ALL)
                        onDismissRequest()
                    },
                ) { Text(text = stringResource(id = R.string.subsite_everybody_can_comment)) }

                CommentAccessOption(
                    selected = access == CommentAccess.ONLY_FOLLOWERS,
                    onClick = {
                        callbacks.onAccessChanged(CommentAccess.ONLY_FOLLOWERS)
                        onDismissRequest()
                    },
                ) { Text(text = stringResource(id = R.string.subsite_only_subsite_followers_can_comment)) }
            }
        },
        @Composable {
            // Cancel reuses CommentAccessOption without a selected flag and never calls the
            // callback. The current access stays as it was.
            CommentAccessOption(
                onClick = onDismissRequest,
            ) { Text(text = stringResource(id = R.string.Cancel)) }
        },
        onDismissRequest,
    )
}
