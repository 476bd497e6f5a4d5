/*
 * Builds the editor's top bar by passing SimpleToolbar three slot lambdas in order: a back arrow
 * button, the title and a save button. Only the save button depends on enabled, so back stays
 * clickable while saving is blocked.
 */
package ru.galnelio.feature_nickname.mvvm.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.toolbar.SimpleToolbar

@Composable
fun NicknameToolbar(
    modifier: Modifier,
    enabled: Boolean,
    onBackClicked: () -> Unit,
    onSaveClicked: () -> Unit
) {
    // The toolbar is laid out with the caller's modifier.
    SimpleToolbar(
        modifier,
        {
            IconButton(onClick = onBackClicked) {
                // A null contentDescription leaves the arrow without an accessibility label.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }
        },
        {
            Text(text = stringResource(id = R.string.nickname_toolbar_title))
        },
        {
            TextButton(
                enabled = enabled,
                onClick = onSaveClicked
            ) {
                // uppercase() without a locale uses invariant rules, so the label's casing does
                // not follow the device locale.
                Text(
                    text = stringResource(id = R.string.nickname_toolbar_save).uppercase()
                )
            }
        }
    )
}
