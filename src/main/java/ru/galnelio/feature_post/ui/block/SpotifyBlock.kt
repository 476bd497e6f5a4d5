/*
 * Draws a placeholder card for a music-service embed. SpotifyBlock passes its logo to the shared
 * card below, and YaMusicBlock uses the same card.
 */
package ru.galnelio.feature_post.ui.block

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_theme.AppTheme

/** A Spotify player the app doesn't play: a bordered card with the service's logo. */
@Composable
fun SpotifyBlock(
    modifier: Modifier
) {
    MusicServiceBlock(modifier, R.drawable.ic_logo_spotify)
}

/**
 * Internal so that other blocks in the module reuse the same card; logo is a drawable resource id.
 */
@Composable
internal fun MusicServiceBlock(modifier: Modifier, logo: Int) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, AppTheme.colorScheme.border, RoundedCornerShape(10.dp))
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // Color.Unspecified leaves the logo in its own colors instead of tinting it.
        Icon(modifier = Modifier.size(40.dp), painter = painterResource(logo), contentDescription = null, tint = Color.Unspecified)
    }
}
