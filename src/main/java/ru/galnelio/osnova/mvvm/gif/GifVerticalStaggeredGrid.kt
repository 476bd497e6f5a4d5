/*
 * Shows gif items and section titles in a vertical staggered grid with a fixed number of columns,
 * and asks for more items when scrolling reaches the end. A derived boolean reads the grid's
 * layout info, and a coroutine tied to listState turns each switch of that boolean from false to
 * true into one loadMoreItems call. Titles span the whole row as text. Gifs fill one lane at their
 * own aspect ratio and pass their id to the click or long-click callback. The nested scroll
 * interop connection lets the grid share scrolling with a hosting view.
 */
package ru.galnelio.osnova.mvvm.gif

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import ru.galnelio.core_common.compose.Placeholder
import ru.galnelio.core_common.compose.AsyncImage
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.subtitle15Medium
import ru.galnelio.core_utils.file.FileSource
import ru.galnelio.core_utils.text.ktx.resolveText
import ru.galnelio.osnova.mvvm.gif.model.GifItem

@Composable
fun GifVerticalStaggeredGrid(
    modifier: Modifier,
    list: ImmutableList<GifItem>,
    loadMoreItems: () -> Unit,
    onGifClick: (String) -> Unit,
    onGifLongClick: (String) -> Unit,
    listState: LazyStaggeredGridState,
    columns: Int = 4
) {
    // Load More
    val loadTrigger = remember {
        // derivedStateOf means readers see a change only when the boolean flips, not on every
        // scroll frame that changes layoutInfo.
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
            // With 20 items, a last visible index of 19 gives true. An empty grid has no visible
            // items, so it gives false and asks for no load.
            lastVisibleItem != null && lastVisibleItem.index >= layoutInfo.totalItemsCount - 1
        }
    }
    // The flow emits only on changes and keeps only true values. If a load adds 10 items, index 19
    // is below 29, the flag turns false, and it fires again at the new end. If nothing is added,
    // it stays true and no further call follows.
    LaunchedEffect(listState) {
        snapshotFlow { loadTrigger.value }
            .distinctUntilChanged()
            .filter { it }
            .collect { loadMoreItems() }
    }

    // Nested scrolling interop with the hosting view
    val nestedScrollConnection = rememberNestedScrollInteropConnection()

    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(columns),
        modifier = modifier.nestedScroll(nestedScrollConnection),
        state = listState,
        verticalItemSpacing = 3.dp,
        horizontalArrangement = Arrangement.spacedBy(3.dp)
    ) {
        // Keys must be distinct across all items: titles use their hash code and gifs use localId.
        // contentType lets Compose reuse slots only between items of the same class.
        items(
            items = list,
            key = { item ->
                when (item) {
                    is GifItem.Title -> item.hashCode()
                    is GifItem.Gif -> item.localId
                }
            },
            contentType = { item -> item.javaClass },
            span = { item ->
                // Titles take the whole row, gifs a single lane
                if (item is GifItem.Title) StaggeredGridItemSpan.FullLine else StaggeredGridItemSpan.SingleLane
            }
        ) { item ->
            when (item) {
                is GifItem.Title -> {
                    // The padding sets each title apart from the gif rows above it.
                    Text(
                        text = item.text.resolveText(),
                        modifier = Modifier
                            .padding(start = 16.dp, top = 16.dp, bottom = 4.dp)
                            .fillMaxWidth(),
                        style = subtitle15Medium.copy(color = AppTheme.colorScheme.textPrimary)
                    )
                }
                is GifItem.Gif -> {
                    // For a 200 by 100 gif the ratio is 2.0, so the cell is half as tall as its
                    // lane is wide.
                    AsyncImage(
                        modifier = Modifier
                            .aspectRatio(item.width.toFloat() / item.height)
                            .combinedClickable(
                                onClick = { onGifClick(item.id) },
                                onLongClick = { onGifLongClick(item.id) }
                            ),
                        fileSource = FileSource.External(item.src),
                        placeholder = Placeholder.FromColor(AppTheme.colorScheme.placeholder)
                    )
                }
            }
        }
    }
}
