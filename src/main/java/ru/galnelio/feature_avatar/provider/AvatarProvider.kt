/*
 * Contract for building an Avatar either from model data, where data that is not media gives null,
 * or from a uuid and media type.
 */
package ru.galnelio.feature_avatar.provider

import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.feature_avatar.view.Avatar

interface AvatarProvider {
    /** Null for data that is not media. */
    fun createAvatarFromModel(andropov: AndropovModel.Data, animated: Boolean): Avatar?

    fun createAvatarFromUrls(uuid: String, mediaType: String?, animated: Boolean?): Avatar
}
