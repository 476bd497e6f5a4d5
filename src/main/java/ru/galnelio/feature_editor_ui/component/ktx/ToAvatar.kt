/*
 * Converts optional editor media into an avatar. Image, GIF and movie media build one from their
 * preview and full URLs; videos, files and null give no avatar.
 */
package ru.galnelio.feature_editor_ui.component.ktx

import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.feature_editor_ui.post.block.MediaData

internal fun MediaData?.toAvatar(avatarProvider: AvatarProvider): Avatar? {
    // The when is an expression with no else branch, so any new MediaData subtype must get a
    // branch here before this compiles.
    return when (this) {
        is MediaData.Andropov.Media.Image -> {
            avatarProvider.createAvatarFromUrls(previewUrl, url, false)
        }
        is MediaData.Andropov.Media.Gif -> avatarProvider.createAvatarFromUrls(previewUrl, url, false)
        is MediaData.Andropov.Media.Movie -> avatarProvider.createAvatarFromUrls(previewUrl, url, false)
        is MediaData.Andropov.Video, is MediaData.File, null -> null
    }
}
