/*
 * Renders a vertical list of media options, one clickable row per item, and reports the tapped
 * item to the caller. Each row shows a 1dp leading spacer, a 20dp icon and the resolved text, both
 * tinted with the item's color.
 */
package ru.galnelio.osnova.dialog.mediaOptionsDialog.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_theme.subtitle15
import ru.galnelio.core_utils.text.ktx.resolve

@Composable
fun MediaOptionsScreen(
    modifier: Modifier,
    items: ImmutableList<MediaOptionItem>,
    onItemClick: (MediaOptionItem) -> Unit
) {
    Column(
        modifier = modifier
    ) {
        // Rows follow the list's iteration order. An empty list yields an empty Column.
        for (item in items) {
            // The click modifier is applied before fillMaxWidth and the 16dp horizontal padding in
            // MediaOptionRow, so the whole padded row is tappable.
            MediaOptionRow(
                modifier = Modifier
                    .clickable { onItemClick(item) },
                item = item
            )
        }
    }
}

@Composable
fun MediaOptionRow(
    modifier: Modifier,
    item: MediaOptionItem,
) {
    Row(
        modifier = modifier
            .fillMaxWidth(1f)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(1.dp))

        // The 9dp vertical padding around the 20dp icon gives the row a height of about 38dp
        // unless the text is taller.
        Icon(
            painter = painterResource(item.iconRes),
            contentDescription = null,
            tint = colorResource(item.color),
            modifier = Modifier
                .padding(vertical = 9.dp)
                .size(20.dp)
        )
        Text(
            text = item.text.resolve(),
            style = subtitle15.copy(
                color = colorResource(item.color)
            ),
            modifier = Modifier
                .padding(start = 12.dp)
        )
    }
}
