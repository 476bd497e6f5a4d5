/*
 * Shows a full-screen achievement presentation made of two parts: a composable wired to
 * NewAchievementViewModel and a stateless layout that draws it. NewAchievementScreen collects
 * one-shot actions from the view model while the lifecycle is at least STARTED. It clears each
 * action before turning it into navigation or an error dialog. It also passes the model URL,
 * header pair, title and description down to NewAchievementContent. That layout draws a toolbar, a
 * rotating light graphic behind a 3D web preview, the texts and two buttons, and sends each user
 * event back through view model method references.
 */
package ru.galnelio.feature_achievements.mvvm.newAchievement

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.button.ButtonVariant
import ru.galnelio.core_common.compose.button.TertiaryButton
import ru.galnelio.core_common.compose.toolbar.SimpleToolbar
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.bodyTextStyle
import ru.galnelio.core_theme.titleTextStyle
import ru.galnelio.feature_achievements.component.Achievement3DPreview
import ru.galnelio.feature_achievements.component.AchievementErrorDialog
import ru.galnelio.feature_achievements.mvvm.newAchievement.NewAchievementViewModel.Action

@Composable
fun NewAchievementScreen(
    viewModel: NewAchievementViewModel,
    onUserAchievementsClicked: (Long) -> Unit,
    onBackClicked: () -> Unit,
) {
    // Unit? serves as a show/hide flag: null hides the dialog and Unit shows it. remember keeps it
    // across recompositions, so it survives only as long as this composable stays in composition.
    var showErrorDialog: Unit? by remember { mutableStateOf(null) }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The Unit key starts this effect once per entry into composition. repeatOnLifecycle then
    // cancels collection when the lifecycle drops below STARTED and restarts it on return, so no
    // action is handled while the screen is stopped.
    LaunchedEffect(Unit) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The mapped callbacks run on the collecting coroutine, so navigation and the dialog
            // flag change right inside this collector.
            viewModel.actions
                .collect {
                    // Consume the one-time event before handling it
                    viewModel.mutableActions.value = null
                    // A null value means no pending action and is ignored, so resetting the
                    // pending value has no visible effect.
                    when (it) {
                        is Action.NavigateBack -> onBackClicked()
                        is Action.ShowErrorDialog -> showErrorDialog = Unit
                        is Action.OpenUserAchievements -> onUserAchievementsClicked(it.userId)
                        null -> Unit
                    }
                }
        }
    }
    // Only the URL is observed as a flow here; the title and description are read from their value
    // properties when Surface content composes.
    val url by viewModel.achievementUrl.collectAsStateWithLifecycle()
    // With no start or end offsets given, the four colours run diagonally from the top-left corner
    // to the bottom-right corner.
    val backgroundGradient = Brush.linearGradient(
        colors = listOf(
            colorResource(R.color.new_achievement_background_gradient1),
            colorResource(R.color.new_achievement_background_gradient2),
            colorResource(R.color.new_achievement_background_gradient3),
            colorResource(R.color.new_achievement_background_gradient4)
        )
    )
    Surface(
        content = {
            NewAchievementContent(
                modifier = Modifier.fillMaxSize().background(
                    brush = backgroundGradient,
                ).systemBarsPadding(),
                modelPath = url,
                modelParams = viewModel.modelHeader,
                title = viewModel.title.value,
                description = viewModel.description.value,
                onError = viewModel::onWebviewError,
                onItemClick = viewModel::onSetModelSize,
                onOpenAchievements = viewModel::onOpenMyAchievementsClicked,
                onBack = viewModel::onBackClicked,
            )
        }
    )

    // The dialog stays up until dismissed; dismissing resets the flag, so a later ShowErrorDialog
    // action can open it again.
    if (showErrorDialog != null) {
        AchievementErrorDialog(
            onDismissRequest = {
                showErrorDialog = null
            },
        )
    }
}

/**
 * Holds no state of its own; every value and callback comes from the caller, so it can be
 * previewed or tested without a view model.
 */
@Composable
internal fun NewAchievementContent(
    modifier: Modifier,
    modelPath: String,
    modelParams: Pair<String, String>,
    title: String,
    description: AnnotatedString,
    onError: (String) -> Unit,
    onItemClick: (Int) -> Unit,
    onOpenAchievements: () -> Unit,
    onBack: () -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SimpleToolbar(
            Modifier.fillMaxWidth(),
            {
                IconButton(onClick = onBack) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                    )
                }
            },
        )
        // The remaining height is split by the 0.8 and 1 weights: 0.8 / 1.8 ≈ 44% goes above the
        // preview and ≈ 56% goes below the description, which pushes the content slightly upward.
        Spacer(modifier = Modifier.weight(0.8f))
        Box(
            contentAlignment = Alignment.Center
        ) {
            // The rotation goes from 0 to 360 degrees over 6000 ms with linear easing, which is a
            // steady 60 degrees per second. Restarting at 0 looks seamless because 0 and 360
            // degrees give the same orientation.
            val infiniteTransition = rememberInfiniteTransition()
            val rotation by infiniteTransition.animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 6000, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                ),
                label = "rotation"
            )
            // Reading rotation inside the graphicsLayer block defers the read to the draw phase,
            // so each frame only redraws the layer instead of recomposing. Unspecified tint keeps
            // the drawable's own colours.
            Icon(
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer { rotationZ = rotation },
                painter = painterResource(id = R.drawable.ic_light_beem),
                contentDescription = null,
                tint = Color.Unspecified
            )
            // Box draws its children in order, so the preview sits on top of the rotating light.
            // Web errors and size reports go straight to the callbacks passed in.
            Achievement3DPreview(
                url = modelPath,
                webviewHeaders = modelParams,
                onWebviewError = onError,
                onSetModelSize = onItemClick,
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = title,
            modifier = Modifier.padding(start = 24.dp, end = 24.dp),
            style = titleTextStyle,
            textAlign = TextAlign.Center,
            color = Color.White,
        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = description,
            modifier = Modifier.padding(start = 24.dp, end = 24.dp),
            style = bodyTextStyle,
            textAlign = TextAlign.Center,
            color = Color.White
        )
        Spacer(modifier = Modifier.weight(1f))
        // The background comes after padding, so the gradient fills only the inset area. It is
        // clipped to the XLarge corner radius so it matches the button's own rounded shape.
        val buttonGradient = Brush.linearGradient(
            listOf(
                colorResource(R.color.new_achievement_button_start),
                colorResource(R.color.new_achievement_button_end)
            )
        )
        val xLargeVariant = ButtonVariant.XLarge
        // This confirm button calls onBack, the same handler as the close icon, so both lead to
        // the view model's back handling.
        TertiaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp)
                .background(buttonGradient, RoundedCornerShape(xLargeVariant.cornerRadius)),
            text = stringResource(R.string.new_achievements_ok),
            onClick = onBack,
            contentColor = AppTheme.colorScheme.textOnAccent,
            variant = xLargeVariant,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // This secondary button has no gradient and uses the primary text colour, which sets it
        // visually below the confirm button.
        TertiaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            text = stringResource(R.string.new_achievements_to_my_achievements),
            onClick = onOpenAchievements,
            contentColor = AppTheme.colorScheme.textPrimary,
            variant = xLargeVariant,
        )
        // Keeps a small gap between the last button and the bottom system-bar inset applied by the
        // caller's modifier.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
