/*
 * Builds an Avatar from media data. Model input counts only if it is the Media variant. Its uuid
 * and type then decide between an animated avatar, made of a video URL and an image URL, and a
 * static one.
 */
package ru.galnelio.feature_avatar_impl

import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_avatar.view.Avatar

class AvatarProviderImpl : AvatarProvider {
    override fun createAvatarFromModel(andropov: AndropovModel.Data, animated: Boolean): Avatar? {
        val media = andropov as? AndropovModel.Data.Media ?: return null
        return createAvatarFromUrls(media.uuid, media.type, animated)
    }

    override fun createAvatarFromUrls(uuid: String, mediaType: String?, animated: Boolean?): Avatar {
        // A null mediaType or a null animated value takes the static branch, because both checks
        // compare against true.
        if (mediaType?.let { with(Leonardo) { it.isGifOrMp4() } } == true && animated == true) {
            val imageUrl = Leonardo.buildAvatarUrl(uuid)
            val videoUrl = Leonardo.buildMp4Url(uuid)
            return Avatar.Animated(videoUrl, imageUrl)
        } else {
            val url = Leonardo.buildAvatarUrl(uuid)
            return Avatar.Default(url)
        }
    }
}
