/*
 * Shows a full-screen media pager where images load by URI and videos draw into a surface handed
 * to the view model's player. GalleryScreen collects the view model's state and action flows and
 * passes its callbacks into GalleryContent. GalleryContent keeps only local UI state: whether the
 * bars are shown, and the vertical drag offset that moves and fades the pager. When a drag is
 * released, GalleryContent either reports a dismiss with the offset or springs the pager back. The
 * remove dialog is local state in GalleryScreen: the action flow sets it, and confirm or cancel
 * clears it.
 */
@file:JvmName("GalleryScreenKt")

package ru.galnelio.feature_gallery.mvvm

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.AndroidExternalSurface
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.AsyncImage
import ru.galnelio.core_common.compose.modifier.noRippleClickable
import ru.galnelio.core_common.compose.toolbar.SimpleToolbar
import ru.galnelio.core_theme.colorScheme.DarkColorScheme
import ru.galnelio.core_utils.file.FileSource
import ru.galnelio.feature_gallery.component.Playback
import ru.galnelio.feature_gallery.component.dialog.RemoveMediaDialog
import ru.galnelio.feature_gallery.mvvm.model.Action
import ru.galnelio.feature_gallery.mvvm.model.GalleryState
import kotlin.math.abs

@Composable
fun GalleryScreen(viewModel: GalleryViewModel) {
    // Each emitted state recomposes the screen, and the pager's page-count lambda reads
    // state.items.size, so the count follows the list.
    val state by viewModel._state.collectAsState()
    // indexOfFirst gives -1 when selectedId is not among the items, and the coercion turns that
    // into INITIAL_INDEX; rememberPagerState uses this page only when it first creates the state.
    val pagerState = rememberPagerState(
        state.items.indexOfFirst { it.id == state.selectedId }.coerceAtLeast(GalleryViewModel.INITIAL_INDEX)
    ) { state.items.size }
    // The action is a StateFlow: the dialog is kept here and the action goes back to Idle, so the same request shows it again.
    var removeId by remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, so it starts once per entry into composition; the collect below keeps
    // suspending while the screen is shown, so startSeekChecking has to run before it.
    LaunchedEffect(Unit) {
        viewModel.startSeekChecking()
        // Any other action is ignored here.
        viewModel.action.collect { if (it is Action.ShowRemoveMediaDialog) { removeId = it.id; viewModel.onActionConsumed() } }
    }
    // System back takes the same path as the toolbar's back icon, passing 0f where a swipe passes
    // its offset.
    BackHandler { viewModel.onBackClicked(0f) }
    // Arguments match GalleryContent's parameters by position; onBackClicked becomes
    // onSwipeDismiss, and it shares its (Float) type with onSeekChanged, so swapping those two
    // would still compile.
    GalleryContent(
        state, pagerState, viewModel::onBackClicked, viewModel::onRemoveClicked,
        viewModel::onSurfaceCreated, viewModel::onSurfaceDestroyed, viewModel::onSeekChanged, viewModel::onPlayPauseClicked,
    )
    // The dialog stays up while removeId is set; confirm forwards to onRemoveConfirmed and then
    // clears it, and dismiss only clears it.
    removeId?.let { id ->
        RemoveMediaDialog(id, { viewModel.onRemoveConfirmed(it); removeId = null }, { removeId = null })
    }
}

/**
 * The pager with tap (toggles the bars), vertical swipe-to-close and the two bars over it. A swipe
 * past a quarter of the width closes with the offset as velocity; a shorter one springs back.
 */
@Composable
fun GalleryContent(
    state: GalleryState,
    pagerState: PagerState,
    onSwipeDismiss: (Float) -> Unit,
    onRemoveClick: (Int) -> Unit,
    onSurfaceCreated: (android.view.Surface, android.net.Uri) -> Unit,
    onSurfaceDestroyed: (android.view.Surface) -> Unit,
    onSeekChanged: (Float) -> Unit,
    onPlayPauseClicked: () -> Unit,
) = BoxWithConstraints(Modifier.fillMaxSize().background(DarkColorScheme.background)) {
    // The width in pixels is the base for both the dismiss threshold and the fade, even though the
    // drag is vertical; with a 1000px width the threshold is 250px.
    val containerWidth = with(LocalDensity.current) { maxWidth.toPx() }
    // Shows or hides both the toolbar and the playback bar.
    var visible by remember { mutableStateOf(true) }
    var isDragging by remember { mutableStateOf(false) }
    var dragOffset by remember { mutableFloatStateOf(0f) }
    // Alpha of the pager, from 1 (no drag) down to 0.
    var dragProgress by remember { mutableFloatStateOf(1f) }
    // Runs each time isDragging flips, but acts only when a drag has just ended with a nonzero
    // offset.
    LaunchedEffect(isDragging) {
        if (!isDragging && dragOffset != 0f) {
            // With a 1000px width, an offset of -300 gives 0.3, so onSwipeDismiss(-300f) is
            // called; an offset of 200 gives 0.2, so the offset and alpha are reset.
            if (abs(dragOffset) / containerWidth > 0.25f) onSwipeDismiss(dragOffset)
            else { dragOffset = 0f; dragProgress = 1f }
        }
    }
    // A tap anywhere on the pager toggles the bars; pointerInput is keyed on containerWidth, so
    // gesture detection restarts with the new width after a resize.
    HorizontalPager(
        pagerState,
        Modifier.fillMaxSize()
            .noRippleClickable { visible = !visible }
            .pointerInput(containerWidth) {
                // Drag start sets isDragging, and both drag end and drag cancel clear it, so a
                // cancelled drag also goes through the release decision above.
                detectVerticalDragGestures({ isDragging = true }, { isDragging = false }, { isDragging = false }) { _, dy ->
                    dragOffset += dy
                    // Any vertical movement hides the bars, and they stay hidden after a
                    // spring-back until the next tap.
                    visible = false
                    // With a 1000px width, an offset of 400 gives alpha 0.6; any offset of 1000px
                    // or more is capped, giving alpha 0.
                    dragProgress = 1f - (abs(dragOffset) / containerWidth).coerceAtMost(1f)
                }
            }
            .graphicsLayer { translationY = dragOffset; alpha = dragProgress },
    ) { page ->
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // page is always below the pager's count, state.items.size, so the index is within the
            // list.
            when (val item = state.items[page]) {
                is GalleryState.Item.Static ->
                    AsyncImage(Modifier.fillMaxSize(), FileSource.External(item.uri.toString()))
                // Only the current page holds a surface, so the one player shows the page in view.
                is GalleryState.Item.Playable -> if (page == pagerState.currentPage) AndroidExternalSurface(
                    Modifier.fillMaxWidth().aspectRatio(item.aspectRatio.takeIf { it > 0f } ?: (16f / 9f))
                ) {
                    // Called when the surface is created; the player is given this surface
                    // together with the item's URI.
                    onSurface { surface, _, _ ->
                        onSurfaceCreated(surface, item.uri)
                        // When the page stops being current or leaves composition, the surface is
                        // destroyed and that same surface is reported back.
                        surface.onDestroyed { onSurfaceDestroyed(this) }
                    }
                }
            }
        }
    }
    // This is null when the list is empty, and then neither the delete icon nor the playback bar
    // appears.
    val current = state.items.getOrNull(pagerState.currentPage)
    // The toolbar fades in and out with the shared bar visibility.
    AnimatedVisibility(visible, enter = fadeIn(), exit = fadeOut()) {
        SimpleToolbar(
            Modifier.background(DarkColorScheme.background.copy(alpha = 0.6f)).statusBarsPadding(),
            {
                // The back icon passes 0f, the same as system back.
                Icon(painterResource(R.drawable.osnova_theme_ic_back), null,
                    Modifier.padding(12.dp).noRippleClickable { onSwipeDismiss(0f) }, tint = DarkColorScheme.iconPrimary)
            },
            { Text("${pagerState.currentPage + 1}/${pagerState.pageCount}", color = DarkColorScheme.textPrimary) },
            {
                // Only the user's own media can be removed.
                if (current != null && !current.isForeign) Icon(painterResource(R.drawable.osnova_theme_ic_delete), null,
                    Modifier.padding(12.dp).noRippleClickable { onRemoveClick(pagerState.currentPage) }, tint = DarkColorScheme.iconPrimary)
            },
        )
    }
    // The playback bar shows only when the bars are visible and the current page is a video.
    AnimatedVisibility(visible && current is GalleryState.Item.Playable, Modifier.align(Alignment.BottomCenter),
        enter = fadeIn(), exit = fadeOut()) {
        // Playback draws the player state from GalleryState; seek and play/pause go straight to
        // the callbacks.
        Playback(
            Modifier.fillMaxWidth()
                .background(DarkColorScheme.background.copy(alpha = 0.6f))
                .padding(start = 10.dp, top = 10.dp, end = 16.dp, bottom = 6.dp)
                .navigationBarsPadding(),
            state.playbackState, onSeekChanged, onPlayPauseClicked,
        )
    }
}

/**
 * Item declares no isForeign of its own, so this reads it from each subtype; the when covers the
 * sealed subtypes, so adding a new one will not compile until it is handled here.
 */
private val GalleryState.Item.isForeign: Boolean
    get() = when (this) {
        is GalleryState.Item.Static -> isForeign
        is GalleryState.Item.Playable -> isForeign
    }
