/*
 * Renders one row of a topic list at 52dp high and full width. The row shows the topic's image, or
 * NoTopicIcon when there is no URL, then the label and a radio button reflecting selected. A tap
 * anywhere on the row reports id through onClick.
 */
package ru.galnelio.feature_editor_ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ru.galnelio.core_common.compose.cell.Item
import ru.galnelio.core_utils.file.FileSource
import ru.galnelio.core_utils.file.FileSourceStable

@Composable
internal fun TopicItem(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    label: String,
    selected: Boolean,
    id: Long,
    onClick: (id: Long) -> Unit
) {
    // Keyed on imageUrl, so the wrapper is rebuilt only when the URL changes. A null imageUrl
    // leaves fileSource null.
    val fileSource = remember(imageUrl) {
        val link = imageUrl?.let {
            FileSource.External(it)
        }
        link?.let { FileSourceStable(it) }
    }
    // Unwraps the URL again. A null fileSource or a source that is not External gives null, which
    // selects the placeholder below.
    val external = (fileSource?.source as? FileSource.External)?.url

    // The radio button gets onClick = null, so it only displays state, and the row's clickable
    // handles every tap.
    Item(
        modifier
            .fillMaxWidth()
            .height(52.dp)
            .clickable {
                onClick(id)
            },
        {
            if (external != null) {
                AsyncImage(
                    model = external,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                NoTopicIcon(Modifier.fillMaxSize())
            }
        },
        { Text(text = label) },
        { RadioButton(selected = selected, onClick = null) }
    )
}
