/*
 * Draws a post's audio block as a row: a round state icon on the left and, beside it, a column
 * with a seek-style slider above the duration text and a playback speed badge. AudioBlock reads
 * the block's player state once and passes it to both AudioStateIcon and AudioPlayButton, so the
 * icon and the slider always reflect the same state. Nothing here changes that state or handles
 * taps. The slider's callback discards drags, and the speed badge always shows the same value.
 */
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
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
import androidx.compose.ui.unit.DpSize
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
            AudioPlayButton(state = playerState)
            Row(
                modifier = Modifier.padding(start = 12.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = state.duration, modifier = Modifier.padding(top = 3.dp), style = body13.copy(color = AppTheme.colorScheme.textSecondary
                ))
                // The weighted spacer takes all the width left in the row. This pushes the speed
                // label to the end while the duration stays at the start.
                Spacer(modifier = Modifier.weight(1f, fill = true))
                PlaybackSpeedLabel()
            }
        }
    }
}

@Composable
fun AudioStateIcon(state: State) {
    // Clipping a 40dp box to 20dp corners makes it a circle, so the background drawn after the
    // clip is round even though it is given RectangleShape. The 10dp inner padding leaves a 20dp
    // area for the icon or spinner.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(AppTheme.colorScheme.backgroundSecondary, RectangleShape)
            .padding(10.dp), contentAlignment = Alignment.Center
    ) {
        // The icon shows the action a tap would take: while playing it shows pause, and while
        // paused or ready it shows play. While loading, a spinner replaces the icon.
        when (state) {
            State.Play -> {
                Icon(painter = painterResource(R.drawable.ic_pause), contentDescription = null, tint = AppTheme.colorScheme.iconPrimary)
            }
            State.Pause, State.Ready -> {
                Icon(painter = painterResource(R.drawable.ic_play), contentDescription = null, tint = AppTheme.colorScheme.iconPrimary)
            }
            State.Loading -> {
                CircularProgressIndicator(color = AppTheme.colorScheme.iconPrimary, strokeWidth = 2.dp)
            }
        }
    }
}

/**
 * The default interaction source is remembered per call site. The same source is handed to the
 * slider and to its thumb, so the thumb reacts to the slider's presses and drags.
 */
@OptIn(ExperimentalMaterial3Api::class)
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
        // The thumb shows, and the slider takes drags, only while paused or playing. Its value
        // stays at 0 and drags change nothing.
        val isSliderVisible = state == State.Pause || state == State.Play
        // One colour is given as both the enabled and the disabled thumb colour, so the thumb
        // looks the same whatever the slider's enabled flag.
        val thumbColor = AppTheme.colorScheme.textSecondary
        // The track gets the same enabled flag as the slider. In the Ready and Loading states it
        // therefore takes the disabled colours while no thumb is drawn.
        Slider(
            value = 0f, onValueChange = {}, enabled = isSliderVisible, interactionSource = source,
            modifier = modifier.fillMaxWidth().height(18.dp).padding(horizontal = 2.dp),
            thumb = {
                if (isSliderVisible) SliderDefaults.Thumb(
                    source, Modifier.padding(start = 4.dp, top = 2.dp),
                    SliderDefaults.colors(thumbColor = thumbColor, disabledThumbColor = thumbColor), true, DpSize(12.dp, 12.dp)
                )
            },
            track = { SliderDefaults.Track(sliderState = it, enabled = isSliderVisible) }
        )
    }
}

@Composable
fun PlaybackSpeedLabel(modifier: Modifier = Modifier) {
    val borderColor = AppTheme.colorScheme.textSecondary
    // Padding comes before clip and border, so the 2dp top and 12dp end gaps sit outside the
    // rounded outline. Clip and border use the same 20dp shape, so the outline follows the clipped
    // edge.
    Box(
        modifier = modifier
            .padding(top = 2.dp, end = 12.dp)
            .clip(RoundedCornerShape(20.dp))
            .border(BorderStroke(1.dp, SolidColor(
                borderColor
            )), RoundedCornerShape(20.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // The speed argument is always 1, formatted into the string resource. No other speed
        // reaches this label.
        Text(
            text = stringResource(
                R.string.post_audio_block_speed, 1.toString()
            ),
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 1.dp),
            style = body13.copy(color = AppTheme.colorScheme.textSecondary)
        )
    }
}
