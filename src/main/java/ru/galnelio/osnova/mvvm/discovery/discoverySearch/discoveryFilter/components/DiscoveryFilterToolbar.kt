package ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.components

import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.galnelio.core_common.compose.toolbar.SimpleToolbar
import ru.artrobot.siliconrus.R

/**
 * Toolbar with a back button, a title and a Save button. Both callbacks are passed straight
 * through, so the caller decides what back and save do.
 */
@Composable
fun Toolbar(modifier: Modifier = Modifier, onBackClicked: () -> Unit, onSaveClicked: () -> Unit) {
    SimpleToolbar(
        modifier = modifier,
        startContent = {
            IconButton(onClick = onBackClicked) { Icon(painterResource(R.drawable.osnova_theme_ic_back), contentDescription = null) }
        },
        centerContent = {
            Text(text = stringResource(id = R.string.discoveryFilter_title), style = MaterialTheme.typography.h6)
        },
        endContent = {
            // The save label is limited to one line.
            Button(onClick = onSaveClicked, elevation = null) {
                Text(text = stringResource(id = R.string.base_settingsGlobal_save), maxLines = 1)
            }
        }
    )
}
