/*
 * Builds a header row from BottomSheetItem, with the toString result of the given Text on the left
 * and a close icon button on the right that calls onClick. The row itself stays non-clickable
 * because enabled keeps its default of false.
 */
package ru.galnelio.core_common.compose.bottomSheet

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text as MaterialText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.galnelio.core_utils.text.Text

@Composable
fun SimpleBottomSheetHeaderItem(modifier: Modifier = Modifier, text: Text, onClick: () -> Unit) {
    BottomSheetItem(
        modifier = modifier,
        content = {
            MaterialText(text = text.toString())
        },
        itemContent = {
            IconButton(onClick = onClick) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
        }
    )
}
