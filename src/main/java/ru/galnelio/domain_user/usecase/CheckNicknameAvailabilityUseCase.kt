/*
 * Checks whether a nickname is free by passing the Param's nickname to
 * UserRepository.checkNicknameAvailability and returning that Result unchanged, failures included.
 */
package ru.galnelio.domain_user.usecase

import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.domain_user.UserRepository
import ru.galnelio.osnova.usecase.UseCaseV2

class CheckNicknameAvailabilityUseCase(
    dispatcher: CoroutineDispatcher,
    val userRepository: UserRepository
) : UseCaseV2<CheckNicknameAvailabilityUseCase.Param, Boolean>(dispatcher) {

    data class Param(
        val nickname: String
    )

    override suspend fun execute(parameters: Param): Result<Boolean> {
        return userRepository.checkNicknameAvailability(parameters.nickname)
    }
}
