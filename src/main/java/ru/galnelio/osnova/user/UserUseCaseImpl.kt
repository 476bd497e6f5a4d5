/*
 * Delegates each use case straight to UserService; setSubsiteIsAdult always passes true, so this
 * path can only mark a subsite adult.
 */
package ru.galnelio.osnova.user

import javax.inject.Inject

class UserUseCaseImpl @Inject constructor(
    val userService: UserService
) : UserUseCase {
    override suspend fun setSubsiteIsAdult() = userService.setSubsiteIsAdult(true)
    override suspend fun updateBlurNsfw(subsiteId: Int?) = userService.updateSubsiteBlurNsfw(subsiteId)
    override suspend fun freezeUser() = userService.freezeUser()

}
