/*
 * Renders SimpleToolbar with a back IconButton in its start slot that calls onBackClicked; the
 * icon has no content description, and the given modifier is forwarded to the toolbar.
 */
package ru.galnelio.feature_notifications.bans.components

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.toolbar.SimpleToolbar

@Composable
internal fun Toolbar(
    modifier: Modifier = Modifier,
    onBackClicked: () -> Unit
) = SimpleToolbar(
    modifier = modifier,
    startContent = {
        IconButton(onBackClicked) { Icon(painterResource(R.drawable.toolbar_back), contentDescription = null) }
    }
)
