package ru.galnelio.feature_post.ui.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.artrobot.siliconrus.R

/** A Yandex Music player the app doesn't play: a bordered card with the service's logo. */
@Composable
fun YaMusicBlock(
    modifier: Modifier
) {
    MusicServiceBlock(modifier, R.drawable.ic_yandex_music)
}
