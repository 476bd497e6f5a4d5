package ru.galnelio.osnova.user

import ru.galnelio.osnova.models.AdultModel
import ru.galnelio.osnova.models.BlurNsfwModel

/**
 * The user's account settings on the server.
 */
interface UserService {
    suspend fun freezeUser(): Boolean

    suspend fun setSubsiteIsAdult(isAdult: Boolean): AdultModel

    suspend fun updateSubsiteBlurNsfw(subsiteId: Int?): BlurNsfwModel
}
