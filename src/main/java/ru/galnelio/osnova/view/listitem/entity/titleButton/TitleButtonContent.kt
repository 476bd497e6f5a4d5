/*
 * Lays out one title row in Compose: the resolved title text in its colour and, when an icon
 * resource is given, that icon tinted after it.
 */
package ru.galnelio.osnova.view.listitem.entity.titleButton

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.title17Medium
import ru.galnelio.core_utils.text.ktx.resolve

/**
 * The title on the left and, when there is one, the tinted button icon on the right.
 */
@Composable
internal fun TitleButtonContent(
    data: TitleButtonView.Data,
    @Suppress("UNUSED_PARAMETER") listener: TitleButtonView.Listener?
) {
    // Top padding is 8dp plus the extra from data, so an extra of 4 gives 12dp; the other sides
    // stay fixed.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = (8 + data.extraTopPaddingDp).dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the title all the width the icon leaves, which keeps the icon at the end
        // edge.
        Text(
            text = data.titleText.resolve(),
            style = title17Medium.copy(color = colorResource(data.titleColor)),
            modifier = Modifier.weight(1f)
        )
        // Without an icon resource nothing is drawn there.
        data.buttonIconRes?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                tint = colorResource(data.buttonIconTint)
            )
        }
    }
}
