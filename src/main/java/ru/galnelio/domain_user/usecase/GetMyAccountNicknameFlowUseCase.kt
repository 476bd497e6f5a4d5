package ru.galnelio.domain_user.usecase

import kotlin.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import ru.galnelio.domain_my_account.MyAccount
import ru.galnelio.domain_my_account.exceptions.UnauthorizedUserException
import ru.galnelio.domain_user.UserRepository
import ru.galnelio.osnova.usecase.FlowUseCaseV2

class GetMyAccountNicknameFlowUseCase(
    dispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository,
    private val myAccount: MyAccount
) : FlowUseCaseV2<Unit, String?>(dispatcher) {

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun execute(parameters: Unit): Flow<Result<String?>> {
        // distinctUntilChanged keeps a repeated id from restarting the nickname query, and
        // flatMapLatest cancels the old query when the id changes. The nickname is the signed-in
        // account's subsite's, as Auth keeps it.
        return myAccount.accountIdFlow()
            .distinctUntilChanged()
            .flatMapLatest { id ->
                if (id == null) {
                    // With no signed-in account this emits a single failure rather than a null
                    // nickname.
                    return@flatMapLatest flowOf(Result.failure(UnauthorizedUserException()))
                }

                myAccount.auth.subsiteFlow
                    .map { it?.nickname }
                    .distinctUntilChanged()
                    .map { items -> Result.success(items) }
            }
    }
}
