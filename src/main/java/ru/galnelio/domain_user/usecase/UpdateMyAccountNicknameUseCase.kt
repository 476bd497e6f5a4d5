/*
 * Changes the current account's nickname through UserRepository and passes that call's Result back
 * after recoverToNicknameException; only when it succeeds is the new nickname copied into the
 * subsite held by MyAccount.auth, so local account data matches the server.
 */
package ru.galnelio.domain_user.usecase

import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.domain_my_account.MyAccount
import ru.galnelio.domain_user.UserRepository
import ru.galnelio.domain_user.usecase.exceptions.recoverToNicknameException
import ru.galnelio.osnova.usecase.UseCaseV2

class UpdateMyAccountNicknameUseCase(
    dispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository,
    private val myAccount: MyAccount,
) : UseCaseV2<UpdateMyAccountNicknameUseCase.Param, Unit>(dispatcher) {
    data class Param(
        val nickname: String,
    )

    override suspend fun execute(params: Param): Result<Unit> {
        /**
         * Throws if MyAccount has no account id, so the repository is never called without one.
         */
        val userId = requireNotNull(myAccount.getAccountId())
        val nickname = params.nickname
        return userRepository.updateNickname(userId.toLong(), nickname)
            .recoverToNicknameException()
            .onSuccess {
                // Если операция прошла успешно — надо обновить данные в MyAccount
                myAccount.auth.getSubsite()?.copy(nickname = nickname)?.let { subsite ->
                    myAccount.auth.setAccountInfo(subsite, false)
                }
            }
    }
}
