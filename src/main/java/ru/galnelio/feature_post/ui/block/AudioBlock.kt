package ru.galnelio.feature_post.ui.block

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.body13
import ru.galnelio.feature_post.ui.model.AudioBlockUi
import ru.galnelio.feature_post.ui.model.AudioBlockUi.State

@Composable
fun AudioBlock(modifier: Modifier, state: AudioBlockUi) {
    Row(
        modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
    ) {
        val playerState = state.state
        AudioStateIcon(playerState)
        Column(
            modifier = Modifier.padding(end = 4.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // The button gets the same player state as the icon beside it, so the two stay in
            // step.
            AudioPlayButton(state = playerState)
            Row(
                modifier = Modifier.padding(start = 12.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = state.duration, modifier = Modifier.padding(top = 3.dp), style = body13.copy(color = AppTheme.colorScheme.secondary
                ))
                // The weighted spacer takes the leftover width, which pushes the speed label to
                // the row's end.
                Spacer(modifier = Modifier.weight(1f, fill = true))
                PlaybackSpeedLabel()
            }
        }
    }
}

@Composable
fun AudioStateIcon(state: State) {
    // Clipping the 40dp box to a 20dp corner radius makes it a circle. The rectangular background
    // is drawn after the clip, so it is rounded too. The 10dp padding leaves 20dp for the icon.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(AppTheme.colorScheme.buttonBackground, RectangleShape)
            .padding(10.dp), contentAlignment = Alignment.Center
    ) {
        // The icon shows what a tap would do: while playing it shows pause, while paused or ready
        // it shows play. While loading, a spinner replaces the icon.
        when (state) {
            State.Play -> {
                Icon(painter = painterResource(R.drawable.ic_pause), contentDescription = null, tint = AppTheme.colorScheme.buttonContent)
            }
            State.Pause, State.Ready -> {
                Icon(painter = painterResource(R.drawable.ic_play), contentDescription = null, tint = AppTheme.colorScheme.buttonContent)
            }
            State.Loading -> {
                CircularProgressIndicator(color = AppTheme.colorScheme.buttonContent, strokeWidth = 2.dp)
            }
        }
    }
}

/**
 * The default interaction source is remembered, so it survives recomposition when the caller
 * passes none.
 */
@Composable
fun AudioPlayButton(
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    state: State,
) {
    // Lets the control inside stay smaller than the minimum touch target
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false
    ) {
        AudioBlockLambda(state, modifier, source)
    }
}

@Composable
fun PlaybackSpeedLabel(modifier: Modifier = Modifier) {
    val borderColor = AppTheme.colorScheme.secondary
    // Clip and border use the same 20dp shape, so the outline follows the clipped edge.
    Box(
        modifier = modifier
            .padding(top = 2.dp, end = 12.dp)
            .clip(RoundedCornerShape(20.dp))
            .border(BorderStroke(1.dp, SolidColor(
                borderColor
            )), RoundedCornerShape(20.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = stringResource(
                R.string.post_audio_block_speed, 1.toString()
            ),
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 1.dp),
            style = body13.copy(color = AppTheme.colorScheme.labelText)
        )
    }
}
