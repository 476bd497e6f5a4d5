package ru.galnelio.feature_avatar.provider

import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.feature_avatar.view.Avatar

/**
 * Builds Avatar values either from a model or from raw image URLs.
 */
interface AvatarProvider {
    fun createAvatarFromModel(
        model: AndropovModel.Data,
        allowAnimations: Boolean
    ): Avatar
    fun createAvatarFromUrls(
        avatarUrl: String?,
        avatar2xUrl: String?,
        isOrg: Boolean?
    ): Avatar
}
