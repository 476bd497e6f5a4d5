/*
 * Subscribes an email address through the API and signs the request with the current timestamp
 * plus an MD5 hash built from it.
 */
package ru.galnelio.osnova.usecase.email

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.ktx.md5
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.base.UseCase

class EmailSubscribeUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher
) : UseCase<String, Boolean>(dispatcher) {
    override suspend fun execute(params: String): Boolean {
        // The timestamp is read once so that the request and its hash carry the same value.
        val timestamp = System.currentTimeMillis()
        // Request signature: hash of the timestamp followed by the signing salt
        val result = API.instance.methods.emailSubscribe(
            params,
            timestamp,
            "${timestamp}SIGNATURE_SALT".md5()
        ).result

        // A null result counts as failure and gives false.
        return result?.success == true
    }
}
