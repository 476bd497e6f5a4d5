package ru.galnelio.feature_post.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.galnelio.core_common.compose.size.ContentSize
import ru.galnelio.core_common.compose.subsite.Header
import ru.galnelio.feature_post.ui.block.BlockContent
import ru.galnelio.feature_post.ui.model.MediaBlockUi
import ru.galnelio.feature_post.ui.model.PostUi

/**
 * A post as a preview: its author line, then its blocks. Media runs edge to edge, the rest is inset;
 * the author is clickable only when [selectable]; an [embedded] post offers no links to the browser.
 */
@Composable
fun PostContent(model: PostUi, embedded: Boolean, selectable: Boolean, size: ContentSize) {
    Column(Modifier.fillMaxWidth().padding(vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        val header = if (selectable) model.headerState else model.headerState.copy(onAuthorClicked = null)
        Header(Modifier.padding(horizontal = 16.dp), header, size)
        model.blocks.forEach { block ->
            val padding = if (block is MediaBlockUi) PaddingValues() else PaddingValues(horizontal = 16.dp)
            block.BlockContent(model.blocks.size >= 3, padding, !embedded)
        }
    }
}
