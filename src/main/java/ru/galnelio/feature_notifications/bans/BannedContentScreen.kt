/*
 * Shows a screen about banned content and reacts to one-shot actions from the view model. While
 * the lifecycle is at least STARTED, the screen collects actions. NavigateBack calls the caller's
 * back callback. ShowErrorDialog stores its message in remembered state, which keeps an
 * ErrorDialog on screen until it is dismissed. The title, the parsed text and the
 * lifecycle-collected content state go into BannedContentBody, which lays out a toolbar, a
 * scrollable middle and a bottom button. Both the toolbar and the button call the view model's
 * onBackClicked, not the screen's onBackClicked parameter.
 */
package ru.galnelio.feature_notifications.bans

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.button.ButtonVariant
import ru.galnelio.core_common.compose.button.TertiaryButton
import ru.galnelio.core_common.compose.FillParentLoader
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.headline28Medium
import ru.galnelio.core_theme.title17
import ru.galnelio.feature_comment.ui.CommentContent
import ru.galnelio.feature_notifications.bans.components.ErrorDialog
import ru.galnelio.feature_notifications.bans.components.Toolbar
import ru.galnelio.feature_notifications.bans.model.BannedContentState
import ru.galnelio.feature_post.ui.block.EmbedBlock

@Composable
fun BannedContentScreen(
    viewModel: BannedContentViewModel,
    onBackClicked: () -> Unit,
) {
    // Holds the message of the error dialog that is showing; null means no dialog. Because it is
    // plain remember, the value is lost when the composable leaves composition.
    val errorMessage = remember { mutableStateOf<ru.galnelio.core_utils.text.Text?>(null) }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The Unit key starts this block once for as long as the screen is composed. repeatOnLifecycle
    // cancels the collection when the lifecycle drops below STARTED and restarts it when it comes
    // back, so no action is handled while the screen is stopped.
    LaunchedEffect(Unit) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.actionFlow.collect { action ->
                // The action is consumed once it has been received
                viewModel.actions.value = null
                when (action) {
                    is BannedContentViewModel.Action.NavigateBack -> onBackClicked()
                    is BannedContentViewModel.Action.ShowErrorDialog -> {
                        errorMessage.value = action.message
                    }
                    // A null action does nothing, so after the stored value is cleared to null
                    // there is nothing left to handle.
                    null -> {}
                }
            }
        }
    }

    // Collection pauses below STARTED; while paused, the last received state stays on screen.
    val contentState = viewModel.contentState.collectAsStateWithLifecycle()

    Surface {
        // Title and text come from the view model's own states, the content from the collected state.
        BannedContentBody(viewModel.titleState.value, viewModel.parsedTextState.value, contentState.value, viewModel::onBackClicked)
    }

    // Clearing the message on dismiss removes the dialog. If a later ShowErrorDialog arrives, even
    // with the same text, it sets the message again and the dialog reappears.
    errorMessage.value?.let {
        ErrorDialog(
            text = it,
            onDismissRequest = { errorMessage.value = null }
        )
    }
}

/**
 * Keeps no state of its own. Everything it draws, and the back action shared by the toolbar and
 * the bottom button, comes from its parameters.
 */
@Composable
fun BannedContentBody(
    title: String,
    parsedText: AnnotatedString,
    state: BannedContentState,
    onBackClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(AppTheme.colorScheme.background)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Toolbar(
            onBackClicked = onBackClicked,
        )

        // weight(1f) gives this column all the height left after the toolbar and the button. Only
        // this part scrolls, so the button stays pinned at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(24.dp))

            // Заголовок
            Text(
                text = title,
                fontSize = 28.sp,
                color = AppTheme.colorScheme.textPrimary,
                style = headline28Medium,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .align(Alignment.Start)
                    .padding(top = 8.dp),
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Описание
            Text(
                text = parsedText,
                fontSize = 17.sp,
                color = AppTheme.colorScheme.textPrimary,
                style = title17,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Контент
            when (state) {
                // A loader is shown below the title and description while the content is still
                // loading.
                BannedContentState.Loading -> {
                    FillParentLoader()
                }

                // Idle leaves the area below the description empty.
                BannedContentState.Idle -> {}

                is BannedContentState.Content.Post -> {
                    // A banned post is drawn as an embed block, inset by the same 16dp margins as
                    // the text above it.
                    EmbedBlock(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        state = state.post,
                        false
                    )
                }

                is BannedContentState.Content.Comment -> {
                    // The clip and the border use the same 10dp rounded shape, so the outline
                    // follows the clipped corners exactly.
                    CommentContent(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .border(1.dp, AppTheme.colorScheme.border, RoundedCornerShape(10.dp)),
                        ui = state.comment,
                        false
                    )
                }
            }
        }

        // Кнопка действия
        TertiaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 12.dp,
                ),
            text = stringResource(R.string.action_understand),
            onClick = onBackClicked,
            backgroundColor = AppTheme.colorScheme.buttonTertiaryBackground,
            backgroundColorDisabled = AppTheme.colorScheme.buttonTertiaryBackgroundDisabled,
            variant = ButtonVariant.XLarge,
        )
    }
}
