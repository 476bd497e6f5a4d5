/*
 * Turns unfreeze requests pushed into eventFlow into a stream of UI events. Each request is
 * checked for blank fields, then sent to the email or social unfreeze use case. Loading events are
 * emitted around that call, and a failure is turned into a localized toast message. A shared flag
 * marks a request in progress, and flatMapLatest switches to the newest request.
 */
package ru.galnelio.osnova.mvvm.auth.useCases

import android.content.Context
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.getAndUpdate
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.mvvm.auth.AuthSuccessResult
import ru.galnelio.osnova.sdk.model.error.asApi3Exception
import ru.galnelio.osnova.usecase.auth.EmailUnfreezeUseCase
import ru.galnelio.osnova.usecase.auth.SocialUnfreezeUseCase
import ru.galnelio.osnova.util.helper.localizeException

class UnfreezeAccountFlowUseCase @Inject constructor(val context: Context, private val emailUnfreezeUseCase: EmailUnfreezeUseCase, private val socialUnfreezeUseCase: SocialUnfreezeUseCase) {

    /**
     * Has no replay or buffer, so params emitted while nothing collects resultFlow are dropped.
     */
    val eventFlow = MutableSharedFlow<Params>()
    /**
     * Shared by all inner flows; it is true from the start of a request until its finally block
     * runs.
     */
    private val loadingState = MutableStateFlow(false)

    /**
     * Cold: nothing runs until resultFlow is collected, and each collector gets its own pipeline
     * while sharing loadingState.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val resultFlow = eventFlow
        .flatMapLatest { flow {
            // Params arriving while a request is in progress are ignored
            flowOf(it).filterNot { loadingState.value }.collect { params ->
                val paramsVerifyResult = when(params) {
                    is Params.Email -> params.email.isNotBlank() && params.password.isNotBlank()
                    is Params.Social -> params.accessToken.isNotBlank() && params.socialId.isNotBlank()
                }
                // Example: Email("a@b", " ") fails because isNotBlank is false for whitespace, so
                // only the generic toast is emitted, with no loading events.
                if(paramsVerifyResult) {
                    // Raised before the first emit, so the flag is already set while the request
                    // suspends.
                    loadingState.getAndUpdate { true }
                    try {
                        emit(Event.ChangeLoadingState(true))

                        val result = when(params) {
                            is Params.Email -> emailUnfreezeUseCase(EmailUnfreezeUseCase.Params(params.email, params.password))
                            is Params.Social -> socialUnfreezeUseCase(SocialUnfreezeUseCase.Params(params.socialId, params.accessToken))
                        }
                        when(result) {
                            is Either.Success -> emit(Event.Success(result.value))
                            is Either.Failure -> emit(Event.ShowToast(result.exception.asApi3Exception.localizeException(context)))
                        }
                    } finally {
                        // Runs even if the request throws or the flow is cancelled, so the flag
                        // does not stay true.
                        loadingState.getAndUpdate { false }
                    }
                    // Sits outside finally, so it is skipped when an exception escapes or the flow
                    // is cancelled.
                    emit(Event.ChangeLoadingState(false))
                }
                else {
                    emit(Event.ShowToast(context.getString(R.string.error_while_request)))
                }
            }
        }}

    sealed interface Params {
        data class Email(val email: String, val password: String): Params
        data class Social(val socialId: String, val accessToken: String): Params
    }

    sealed interface Event {
        data class ChangeLoadingState(val isLoading: Boolean): Event
        data class Success(val authSuccessResult: AuthSuccessResult): Event
        data class ShowToast(val message: String): Event
    }
}
