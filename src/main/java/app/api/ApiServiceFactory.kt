/*
 * Creates an API service by kind: 0 builds the V2 methods from the V2 Retrofit instance, 1 the V3
 * methods from the V3 instance, and any other kind only calls the auth listener, if set, and
 * returns Unit.
 */
package app.api

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.methods.OsnovaMethodsV2
import ru.galnelio.osnova.sdk.methods.OsnovaMethodsV3

class ApiServiceFactory(
    private val api: API,
    private val kind: Int,
    ) : Function0<Any> {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                return (api.retrofitV2).create(OsnovaMethodsV2.Methods::class.java)
            }
            1 -> {
                return (api.retrofitV3).create(OsnovaMethodsV3.Methods::class.java)
            }
            else -> {
                api.authListener?.onAuthChanged()
                return Unit
            }
        }
    }
}
