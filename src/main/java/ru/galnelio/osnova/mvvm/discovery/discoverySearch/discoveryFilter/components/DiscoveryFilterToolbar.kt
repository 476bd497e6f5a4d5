package ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.galnelio.core_common.compose.toolbar.SimpleToolbar
import ru.artrobot.siliconrus.R

/**
 * Toolbar with a back badge, a title and a Save button. Both callbacks are passed straight
 * through, so the caller decides what back and save do.
 */
@Composable
fun Toolbar(modifier: Modifier = Modifier, onBackClicked: () -> Unit, onSaveClicked: () -> Unit) {
    SimpleToolbar(
        modifier = modifier,
        backButton = {
            BadgeIconBack(onClicked = onBackClicked)
        },
        title = {
            TextTitle4(text = stringResource(id = R.string.discoveryFilter_title))
        },
        rightButton = {
            BadgeButton(
                onClick = onSaveClicked,
                backgroundColor = MaterialTheme.colors.PrimaryColorEnable,
                border = 0.dp
            ) {
                // The save label is limited to one line with autoSize on, drawn in the reverted
                // text colour on the primary background.
                TextTitle4(
                    text = stringResource(id = R.string.base_settingsGlobal_save),
                    color = MaterialTheme.colors.TextPrimaryReverted,
                    maxLines = 1,
                    autoSize = true,
                    outlineColor = MaterialTheme.colors.BgColorEnable
                )
            }
        }
    )
}
