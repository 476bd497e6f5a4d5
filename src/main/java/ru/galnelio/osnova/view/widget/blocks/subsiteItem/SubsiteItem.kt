package ru.galnelio.osnova.view.widget.blocks.subsiteItem

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import ru.galnelio.core_utils.file.FileSource

@Composable
fun SubsiteItem(modifier: Modifier, state: SubsiteItemState, onSubscribeClick: () -> Unit) {
    val resources = LocalContext.current.resources
    Row(modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        state.ratingState?.let { RatingContent(Modifier.padding(end = 12.dp), it) }
        AsyncImage((state.avatar as? FileSource.External)?.url, null, Modifier.size(40.dp).clip(CircleShape))
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(state.title.resolve(resources), maxLines = 1, overflow = TextOverflow.Ellipsis)
                state.badge?.let { AsyncImage((it as? FileSource.External)?.url, null, Modifier.padding(start = 4.dp).size(16.dp)) }
            }
            Text(state.subscribers.resolve(resources), style = MaterialTheme.typography.bodySmall)
        }
        state.subscribeButtonState?.let { Button(onSubscribeClick) { Text(it.text.resolve(resources)) } }
    }
}

/** The rank, and under it the places gained (green) or lost (red). */
@Composable
fun RatingContent(modifier: Modifier, state: SubsiteItemState.RatingState) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(state.rank.toString())
        state.change?.let {
            Text(if (it > 0) "+$it" else "$it", color = if (it > 0) Color(0xFF2EA83A) else Color(0xFFE5483F), style = MaterialTheme.typography.bodySmall)
        }
    }
}
