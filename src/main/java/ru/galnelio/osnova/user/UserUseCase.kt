package ru.galnelio.osnova.user

import ru.galnelio.osnova.models.AdultModel
import ru.galnelio.osnova.models.BlurNsfwModel

interface UserUseCase {
    /** Confirms that the user is an adult. */
    suspend fun setSubsiteIsAdult(): AdultModel

    /** Stops blurring adult content for the user (or for [subsiteId]). */
    suspend fun updateBlurNsfw(subsiteId: Int?): BlurNsfwModel

    /** Freezes the user's account; true when the server did. */
    suspend fun freezeUser(): Boolean
}
