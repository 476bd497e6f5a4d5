/*
 * Shows one achievement: a 3D preview loaded from a URL with request headers, a centred title and
 * description, and, for the user's own achievement, a share button. AchievementViewerScreen reads
 * state from AchievementViewerViewModel, passes it to the stateless AchievementViewerContent, and
 * routes the user's clicks and preview callbacks back to the view model. The view model answers
 * through its actions stream, which the screen collects while it is at least STARTED. ShareImage
 * downloads the achievement image, saves it as a JPEG and opens the system share chooser. Both
 * ShowErrorDialog and a failed download raise a local flag that shows the error dialog.
 */
package ru.galnelio.feature_achievements.mvvm.achievementViewer

import android.annotation.SuppressLint
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.app.ShareCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import coil3.ImageLoader
import coil3.network.httpHeaders
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.toBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.button.ButtonVariant
import ru.galnelio.core_common.compose.button.TertiaryButton
import ru.galnelio.core_common.compose.toolbar.SimpleToolbar
import ru.galnelio.core_common.compose.toolbar.model.ToolbarIconItem
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.body13
import ru.galnelio.core_theme.caption11
import ru.galnelio.feature_achievements.component.Achievement3DPreview
import ru.galnelio.feature_achievements.component.AchievementErrorDialog
import ru.galnelio.core_utils.bitmap.toUri
import ru.galnelio.feature_achievements.mvvm.achievementViewer.AchievementViewerViewModel.Action

/**
 * Stateless layout: it gets every value and callback as a parameter, so the screen or a preview
 * decides what is shown and what happens on each click or preview event.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun AchievementViewerContent(
    url: String,
    header: Pair<String, String>,
    title: String,
    description: AnnotatedString,
    isOwnAchievement: Boolean,
    isProcessing: Boolean,
    onError: (String) -> Unit,
    onPreviewStateChanged: (Int) -> Unit,
    onShareClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    // region Compose
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppTheme.colorScheme.background)
            .systemBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        SimpleToolbar(
            Modifier.fillMaxWidth(),
            { ToolbarIconItem(iconRes = R.drawable.osnova_theme_ic_back, onClick = onBackClick) },
        )

        // The free height is split 0.8 to 1 between this spacer and the one below the description,
        // so the preview and text sit a little above centre. For example, 180dp of free space
        // gives 80dp here and 100dp below.
        Spacer(modifier = Modifier.weight(.8f))

        Achievement3DPreview(
            url = url,
            webviewHeaders = header,
            onWebviewError = onError,
            onSetModelSize = onPreviewStateChanged,
        )

        Spacer(modifier = Modifier.height(12.dp))
        Text(
            modifier = Modifier.padding(horizontal = 24.dp),
            text = title,
            color = AppTheme.colorScheme.textPrimary,
            textAlign = TextAlign.Center,
            style = body13,
        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            modifier = Modifier.padding(horizontal = 24.dp),
            text = description,
            color = AppTheme.colorScheme.textPrimary,
            textAlign = TextAlign.Center,
            style = caption11,
        )
        Spacer(modifier = Modifier.weight(1f))
        // The share button exists only for the user's own achievement, and it shows its loading
        // state while isProcessing is true.
        if (isOwnAchievement) {
            TertiaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                text = stringResource(id = R.string.achievements_share),
                onClick = onShareClick,
                backgroundColor = AppTheme.colorScheme.buttonTertiaryBackground,
                variant = ButtonVariant.XLarge,
                isLoading = isProcessing,
            )
        }
    }
    // endregion
}

/**
 * Connects the view model to the content, handles the one-off actions the view model sends, and
 * owns the error dialog flag.
 */
@Composable
fun AchievementViewerScreen(
    viewModel: AchievementViewerViewModel,
    onBackClicked: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Used only as a flag: any non-null value shows the dialog, and dismissing the dialog sets it
    // back to null.
    var error by remember { mutableStateOf<Unit?>(null) }

    // region Actions handling
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect starts once for this composition. repeatOnLifecycle collects again each time the
    // lifecycle reaches STARTED and cancels the collection below it, so no action is handled while
    // the screen is stopped.
    LaunchedEffect(Unit) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.actions.collect {
                // Each action is handled once, so it is cleared before handling
                viewModel.mutableActions.value = null
                when (it) {
                    is Action.NavigateBack -> onBackClicked()
                    is Action.ShowErrorDialog -> error = Unit
                    is Action.ShareImage -> {
                        // Runs in the composition's remembered scope, so leaving the screen
                        // cancels the download and share.
                        val job = coroutineScope.launch(Dispatchers.IO) {
                            val compressFormat = Bitmap.CompressFormat.JPEG
                            // A new ImageLoader is built for each share request.
                            val imageLoader = ImageLoader.Builder(context).build()
                            // The image needs the headers held by the view model at the moment of
                            // sharing, passed as HTTP headers on the request.
                            val headers = viewModel.imageHeaders.value
                            val request = ImageRequest.Builder(context)
                                .data(it.url)
                                .httpHeaders(headers)
                                .build()
                            val result = imageLoader.execute(request)
                            if (result is SuccessResult) {
                                // runCatching catches any exception from the bitmap conversion,
                                // the file save or the chooser launch, so such errors neither show
                                // the dialog nor fail the job.
                                runCatching {
                                    val bitmap = result.image.toBitmap()
                                    // The bitmap is saved as JPEG, which matches the image/jpeg
                                    // MIME type given to the share intent.
                                    val uri = bitmap.toUri(context, compressFormat)
                                    val text = context.getString(R.string.achievements_share_text, it.text)
                                    ShareCompat.IntentBuilder(context)
                                        .setType("image/jpeg")
                                        .setText(text)
                                        .addStream(uri)
                                        .startChooser()
                                }
                            } else {
                                // A failed or unsuccessful download is sent back through the
                                // actions stream, so the collector above picks it up and shows the
                                // error dialog.
                                viewModel.mutableActions.value =
                                    Action.ShowErrorDialog(Unit)
                            }
                        }
                        // The completion handler runs whether the job finishes, fails or is
                        // cancelled, so the share button always leaves its loading state.
                        job.invokeOnCompletion {
                            viewModel.isProcessing.value = false
                        }
                    }
                    // An empty action value, such as the null written just before handling, does
                    // nothing.
                    null -> Unit
                }
            }
        }
    }
    // endregion

    val achievementUrl by viewModel.achievementUrl.collectAsStateWithLifecycle()

    Surface {
        // The content's callbacks are view-model method references, so every click and preview
        // event goes to the view model first and returns as an action or new state.
        AchievementViewerContent(
            url = achievementUrl,
            header = viewModel.modelHeader,
            title = viewModel.title.value,
            description = viewModel.description.value,
            isOwnAchievement = viewModel.isOwnAchievement.value,
            isProcessing = viewModel.isProcessing.value,
            onError = viewModel::onWebviewError,
            onPreviewStateChanged = viewModel::onSetModelSize,
            onShareClick = viewModel::onShareClicked,
            onBackClick = viewModel::onBackClicked,
        )
    }

    // The dialog stays in the composition until it is dismissed, even if later actions arrive.
    if (error != null) {
        AchievementErrorDialog(
            onDismissRequest = { error = null },
        )
    }
}
