/*
 * Completes a store purchase through the payments use case, turns the outcome into UI events and
 * can reload the signed-in user. On success, resultLiveData receives 1 only when the payment has a
 * user whose subscription is Plus; any other success posts nothing. On failure, the exception is
 * mapped to an OsnovaResultError. Its message, or a string resource id when the message is absent,
 * goes to the error event, and progress is switched off. fetchUserInfo does not depend on the
 * purchase flow and returns its own loading flag.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

import dagger.hilt.android.lifecycle.HiltViewModel

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.sdk.model.Payment
import ru.galnelio.osnova.usecase.plus.PaymentsProceedUseCase

import timber.log.Timber

@HiltViewModel
class PlusModel @Inject constructor(
        private val paymentsProceedUseCase: PaymentsProceedUseCase
) : BaseViewModel() {

    // LiveData
    val resultLiveData = MutableLiveData<LiveDataEvent<Any>>()

    /**
     * The client may be null and is passed unchanged to the use case.
     */
    fun handlePurchase(client: BillingClient?, purchase: Purchase) = viewModelScope.launch {
        val result = paymentsProceedUseCase(PaymentsProceedUseCase.Params(client, purchase))

        when (result) {
            is Either.Success -> {
                val payment: Payment = result.value

                // Both conditions must hold; a payment without a user or without a Plus state
                // leaves progress and result untouched.
                if (payment.user != null && payment.subscriptionState?.isPlus == true) {
                    progressLiveData.postEvent(false)
                    resultLiveData.postEvent(1)
                }
            }

            is Either.Failure -> {
                val ex = result.exception
                val eventLiveData = errorEvent()

                // type only feeds the log lines; it stays Unknown for exceptions that are neither
                // HTTP nor IO.
                var type = "Unknown"
                var error: OsnovaResultError? = null

                if (ex is HttpException) {
                    try {
                        val response = ex.response()
                        // Parses the HTTP error body as an OsnovaResultError with a Gson converter
                        // bound to the shared Retrofit instance. Any failure here is logged at
                        // debug level only and leaves error null, which falls through to the
                        // generic fallback below.
                        val converter = GsonConverterFactory.create().let {
                            it.responseBodyConverter(
                                OsnovaResultError::class.java,
                                arrayOfNulls<Annotation>(0),
                                API.retrofit
                            )
                        } as Converter<ResponseBody, *>
                        // A response without an error body also leaves error null.
                        error = response?.errorBody()?.let {
                            converter.convert(it) as OsnovaResultError
                        }
                        type = "HttpException: ${response?.raw()?.request?.url}"
                    } catch (e: Exception) {
                        Timber.d(e)
                    }
                } else if (ex is IOException) {
                    type = "IOException"
                    // I/O failures get a fixed message and code -1 instead of the exception text.
                    error = OsnovaResultError().also {
                        it.error = OsnovaError().apply {
                            code = -1
                            info = OsnovaErrorInfo()
                        }
                        it.message = "Ошибка при получении данных"
                    }

                    Timber.e(ex,"OsnovaDisposable: onError, type: $type, code: ${error.error?.code}, message: ${error.message}")
                }

                // Reached on parse failures, missing bodies and any other exception type. The
                // localized exception message becomes the user text and may itself be null.
                if (error == null) {
                    error = OsnovaResultError().also {
                        it.error = OsnovaError().apply {
                            code = -1
                            info = OsnovaErrorInfo()
                        }
                        it.message = ex.localizedMessage
                    }

                    Timber.e(ex,"OsnovaDisposable: onError, type: $type, code: ${error.error?.code}, message: ${error.message}")
                }

                // The event carries either a String or an Int resource id, so observers must
                // handle both. For example, an exception with no message posts
                // R.string.plus_billing_error_subs_active.
                eventLiveData.postEvent(
                    error.message ?: R.string.plus_billing_error_subs_active
                )

                progressLiveData.postEvent(false)
            }
        }
    }

    fun fetchUserInfo(): MutableLiveData<Boolean> {
        // Starts as true to mean loading. Every callback sets it to false, whether a subsite was
        // found, none exists or an error occurred, so the flag signals completion, not success.
        val liveData = MutableLiveData(true)

        Auth.instance.loadUser(object : Auth.AuthCallback {
            override fun onSubsiteLoaded(subsite: DBSubsite?) {
                liveData.postValue(false)
            }

            override fun onNoSubsite() {
                liveData.postValue(false)
            }

            override fun onError() {
                liveData.postValue(false)
            }
        }, true)

        return liveData
    }
}
