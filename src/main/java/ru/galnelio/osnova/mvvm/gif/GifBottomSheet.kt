/*
 * Builds the GIF picker bottom sheet from a GifViewModel. GifBottomSheet hands the view model the
 * settings, requests content, and collects both the screen state and one-shot actions. GifContent
 * shows a search field, then either a loader or the featured grid with an optional purchase
 * banner. User input flows back through lambdas into the view model. Actions coming out of the
 * view model scroll the grid, deliver a chosen media result to gifListener, or dismiss the sheet.
 */
package ru.galnelio.osnova.mvvm.gif

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.FillParentLoader
import ru.galnelio.core_common.compose.bottomSheet.BottomSheet
import ru.galnelio.core_common.compose.bottomSheet.SimpleBottomSheetHandleItem
import ru.galnelio.core_common.compose.modifier.noRippleClickable
import ru.galnelio.core_common.compose.textField.SimpleTextField
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.body13
import ru.galnelio.core_theme.subtitle15Medium
import ru.galnelio.core_theme.title17
import ru.galnelio.core_utils.text.ktx.resolveText
import ru.galnelio.osnova.mvvm.gif.model.GifBottomSheetCallbacks
import ru.galnelio.osnova.mvvm.gif.model.GifSettings
import ru.galnelio.osnova.mvvm.gif.model.GifState

/**
 * Owns the grid scroll state and the lifecycle-bound action loop, so GifContent below it holds
 * only the search text and layout.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GifBottomSheet(
    modifier: Modifier = Modifier,
    viewModel: GifViewModel,
    gifSettings: GifSettings,
    gifListener: GifBottomSheetCallbacks,
    state: SheetState,
    visible: Boolean,
    onDismissRequest: () -> Unit
) {
    val viewState by viewModel.state.collectAsStateWithLifecycle()
    // The grid state is hoisted here rather than created in the grid, so a ResetScroll action can
    // move it to the first item.
    val gifStaggeredState = rememberLazyStaggeredGridState()
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle

    // Keyed on Unit, so this starts once when the sheet enters composition. repeatOnLifecycle
    // cancels the collection when the lifecycle drops below STARTED and restarts it on return, so
    // actions are only handled while the screen is visible.
    LaunchedEffect(Unit) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.actions.collect { action ->
                // Each action is handled once, so the pending one is reset before handling
                viewModel.mutableActions.value = null
                when (action) {
                    is GifViewModel.Action.ResetScroll -> gifStaggeredState.requestScrollToItem(0)
                    is GifViewModel.Action.MediaSelected -> {
                        // The listener receives the result before the sheet is dismissed, so the
                        // result is delivered even though the sheet then closes.
                        gifListener.onMediaResult(action.result)
                        onDismissRequest()
                    }
                    is GifViewModel.Action.CloseScreen -> onDismissRequest()
                    // Null is the value the pending action is reset to above, so it does nothing.
                    null -> Unit
                }
            }
        }
    }

    val context = LocalContext.current
    // This is the raw display height in pixels. It is converted to dp at the GifContent call so
    // the content is as tall as the screen. For example, 2400 px at density 3 gives 800 dp.
    val screenHeight = context.resources.displayMetrics.heightPixels

    // The settings are assigned before requestContent is called. Because the effect is keyed on
    // Unit, a different gifSettings passed on a later recomposition is not pushed to the view
    // model.
    LaunchedEffect(Unit) {
        viewModel.settings = gifSettings
        viewModel.requestContent()
    }

    // Only the top corners are rounded, since the sheet is anchored to the bottom edge.
    val shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)
    // BottomSheet draws no drag handle; SimpleBottomSheetHandleItem is drawn inside the content.
    BottomSheet(
        modifier = modifier.padding(WindowInsets.statusBars.asPaddingValues()),
        state = state,
        visible = visible,
        shape = shape,
        onDismissed = onDismissRequest
    ) {
        // onClose calls requestContent, and GifContent passes it to the grid as loadMoreItems.
        // Search input only writes viewModel.searchQuery and triggers nothing here directly.
        GifContent(
            modifier = Modifier.height(with(LocalDensity.current) { screenHeight.toDp() }),
            state = viewState,
            gridState = gifStaggeredState,
            onClose = {
                viewModel.requestContent()
            },
            onPurchase = {
                viewModel.onPlusPurchaseClick()
            },
            onSearch = { query ->
                viewModel.searchQuery.value = query
            },
            onGifClick = { url ->
                viewModel.onGifClick(url)
            },
            onGifLongClick = { url ->
                viewModel.onGifLongClick(url)
            }
        )
    }
}

/**
 * Stateless apart from the query text. Every user event is forwarded through the lambdas.
 */
@Composable
fun GifContent(
    modifier: Modifier,
    state: GifState,
    gridState: LazyStaggeredGridState,
    onClose: () -> Unit,
    onPurchase: () -> Unit,
    onSearch: (String) -> Unit,
    onGifClick: (String) -> Unit,
    onGifLongClick: (String) -> Unit
) {
    Column(
        modifier = modifier
    ) {
        // The typed text is kept locally, so the field updates immediately while each edit is also
        // forwarded through onSearch. Because it uses remember, the text is lost when the content
        // leaves composition.
        val query = remember { mutableStateOf("") }
        SimpleBottomSheetHandleItem()
        SearchField(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .fillMaxWidth(),
            value = query.value,
            onValueChanged = {
                query.value = it
                onSearch(it)
            }
        )
        // Only Featured and Loading are handled. In both, the search field stays above.
        when (state) {
            is GifState.Featured -> {
                // The banner is shown only when the featured state carries a non-null bannerState.
                state.bannerState?.let {
                    GifBanner(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp, 16.dp, 16.dp, 0.dp),
                        state = it,
                        onClick = onPurchase
                    )
                }
                // Reaching the load-more point of the grid calls onClose, which means
                // requestContent in GifBottomSheet.
                GifVerticalStaggeredGrid(
                    modifier = Modifier.padding(top = 16.dp),
                    list = state.items,
                    loadMoreItems = onClose,
                    onGifClick = onGifClick,
                    onGifLongClick = onGifLongClick,
                    listState = gridState
                )
            }
            is GifState.Loading -> {
                FillParentLoader()
            }
        }
    }
}

/**
 * A pill-shaped row: search icon, a one-line text field that takes the remaining width, and a
 * clear icon that appears only while there is text.
 */
@Composable
fun SearchField(
    modifier: Modifier,
    value: String,
    onValueChanged: (String) -> Unit
) {
    Row(
        modifier = modifier
            .background(
                color = AppTheme.colorScheme.backgroundSecondary,
                CircleShape
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AppTheme.colorScheme.iconSecondary
        )
        SimpleTextField(
            value = value,
            onValueChange = onValueChanged,
            modifier = Modifier
                .padding(start = 6.dp)
                .weight(1f),
            textStyle = title17.copy(color = AppTheme.colorScheme.textPrimary),
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
            maxLines = 1,
            placeholder = stringResource(R.string.gif_search_hint),
            placeholderColor = AppTheme.colorScheme.textTertiary
        )
        // Clearing goes through onValueChanged(""), so from GifContent it resets both the local
        // query and the view model's searchQuery.
        if (value.isNotEmpty()) {
            Icon(
                painter = painterResource(R.drawable.ic_cross_outline),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .noRippleClickable { onValueChanged("") },
                tint = AppTheme.colorScheme.iconSecondary
            )
        }
    }
}

/**
 * Banner text on the left, a gradient button pushed to the right edge.
 */
@Composable
fun GifBanner(
    modifier: Modifier,
    state: GifState.Featured.BannerState,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = state.text.resolveText(),
            modifier = Modifier.padding(end = 8.dp),
            maxLines = 2,
            style = body13.copy(color = AppTheme.colorScheme.textPrimary)
        )
        // The weighted spacer with fill = true takes all the leftover width, which places the
        // button at the end of the row.
        Spacer(Modifier.weight(1f, true))
        val gradient = Brush.horizontalGradient(listOf(Color(0xFF307DF0), Color(0xFF5E36FF)))

        // The modifier order matters here. clip comes before background so the gradient is
        // circular. clickable comes before padding so the padded area also responds to taps.
        Text(
            modifier = Modifier
                .clip(CircleShape)
                .background(gradient)
                .clickable(onClick = onClick)
                .padding(horizontal = 12.dp, vertical = 4.dp),
            text = state.buttonText.resolveText(),
            maxLines = 1,
            style = subtitle15Medium.copy(color = AppTheme.colorScheme.textOnAccent)
        )
    }
}
