/*
 * Keeps the signed-in account in a state flow that is restored from stored JSON at construction,
 * and answers id and flag queries from it. setAccountInfo stores a new account, pushes it into the
 * flow and notifies the single callback; removeAccountInfo pushes null and clears cached and
 * device-token preferences. updateUserInfo fetches the account again from the v2 API whenever the
 * API's auth listener fires, and signs out only when the failure maps to code 401 or 403. loadUser
 * either returns the stored account or, when forced, runs the same fetch and reports the result to
 * the caller's callback.
 */
package ru.galnelio.osnova.modules.auth

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.devicetoken.DeviceTokenManager
import ru.galnelio.osnova.exception.ServiceException
import ru.galnelio.osnova.mapper.SubsiteV2Mapper
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.gson.DoubleDefault0Adapter
import ru.galnelio.osnova.sdk.gson.IntegerDefault0Adapter
import ru.galnelio.osnova.sdk.gson.LongDefault0Adapter
import ru.galnelio.osnova.sdk.gson.OsnovaErrorInfoAdapter
import ru.galnelio.osnova.sdk.gson.StringAdapter
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.usecase.notification.RemoveNotificationsUseCase

class AuthImpl(
    private val gson: Gson,
    private val api: API,
    private val preferenceStorage: PreferenceStorage,
    private val subsiteMapper: SubsiteV2Mapper,
    private val deviceTokenManager: DeviceTokenManager,
    private val scope: CoroutineScope,
    private val removeNotificationsUseCase: RemoveNotificationsUseCase
) : Auth {
    /**
     * Single listener, null until assigned; setAccountInfo (when callListener is true) and
     * removeAccountInfo notify it on the calling thread.
     */
    var callback: Auth.AuthCallback? = null

    // Restores the stored account, or null if it is missing or unreadable
    override val subsiteFlow: MutableStateFlow<DBSubsite?> = MutableStateFlow(
        try {
            // A missing userName string makes Gson return null, and malformed JSON throws, which
            // the catch turns into null. Either way the app starts signed out.
            gson.fromJson(
                preferenceStorage.userName,
                object: TypeToken<DBSubsite?>(){}
            )
        } catch (e: Exception) {
            null
        }
    )

    /**
     * Follows subsiteFlow from the start, so a new collector's first value is the current id (the
     * nickname editor takes only the first).
     */
    override val userIdFlow: StateFlow<Int?> = subsiteFlow.map {
        it?.id
    }.stateIn(
        scope,
        SharingStarted.Eagerly,
        subsiteFlow.value?.id
    )

    /**
     * Registering here means every auth change the API reports triggers a fresh account fetch
     * through updateUserInfo.
     */
    init {
        api.authListener = object: AuthListener {
            override fun onAuthChanged() {
                updateUserInfo()
            }
        }
    }

    override fun isLoggedIn(): Boolean {
        // An absent account or an id of 0 or below counts as signed out: null becomes 0, and 0 > 0
        // is false.
        return (getSubsite()?.id ?: 0) > 0
    }

    override fun getUserId(): Int? {
        return getSubsite()?.id
    }

    override fun removeAccountInfo() {
        // The null is emitted from a launched coroutine, so getSubsite can still return the old
        // account until that coroutine runs.
        scope.launch {
            subsiteFlow.emit(null)
        }
        scope.launch(Dispatchers.IO) {
            removeNotificationsUseCase.executeCatching(Unit)
        }
        preferenceStorage.setAvatarCache("")
        callback?.onLogOut(preferenceStorage.city)

        // All five device-token fields are cleared while holding the deviceTokenManager lock, so
        // any other block locking that object sees either none or all of these writes.
        synchronized(deviceTokenManager) {
            deviceTokenManager.preferences.apply {
                setUserLogin("")
                setHostName("")
                setPhoneNumber("")
                setAccessTokenExpiration("")
                setRegion("")
            }
        }
    }

    override fun loadUser(callback: Auth.AuthCallback, force: Boolean) {
        // The guards run in order: no valid id gives onNoSubsite, and otherwise a non-forced call
        // returns the cached account without any network request.
        if (!isLoggedIn()) return callback.onNoSubsite()
        if (!force) return callback.onSubsiteLoaded(getSubsite())
        scope.launch {
            // Only the request runs on IO. The mapping, storing and callback run in the scope's
            // own context, and any failure, including one thrown by the mapper, ends in onError.
            runCatching { withContext(Dispatchers.IO) { api.methodsV2.subsiteMe().result } }
                .onSuccess { subsiteMapper.convert(it).also { user -> setAccountInfo(user, true); callback.onSubsiteLoaded(user) } }
                .onFailure { callback.onError() }
        }
    }

    override fun updateUserInfo() {
        scope.launch {
            val e = runCatching {
                val me = withContext(Dispatchers.IO) {
                    api.methodsV2.subsiteMe().result
                }
                setAccountInfo(subsiteMapper.convert(me), true)
            }.exceptionOrNull()
            if (e != null) {
                // Every failure records the current epoch milliseconds as a string via
                // setOAuthState, whether or not it leads to a sign-out.
                preferenceStorage.setOAuthState(Date().time.toString())
                val errorObject: OsnovaResultError = when(e) {
                    is ServiceException -> {
                        val errorString = e.message
                        val error = OsnovaError(code = e.error?.code)
                        OsnovaResultError(
                            error = error,
                            message = errorString
                        )
                    }
                    is HttpException -> {
                        // Any failure while parsing the error body yields null, which falls
                        // through to the generic error built from localizedMessage.
                        runCatching {
                            val response = e.response()
                            val converter = GsonBuilder().apply {
                                registerTypeAdapter(String::class.java, StringAdapter())
                                // Each adapter is registered for both the boxed and the primitive
                                // class, so it applies to nullable and non-null fields alike.
                                registerTypeAdapter(Int::class.javaObjectType, IntegerDefault0Adapter())
                                registerTypeAdapter(Int::class.java, IntegerDefault0Adapter())
                                registerTypeAdapter(Long::class.javaObjectType, LongDefault0Adapter())
                                registerTypeAdapter(Long::class.java, LongDefault0Adapter())
                                registerTypeAdapter(Double::class.javaObjectType, DoubleDefault0Adapter())
                                registerTypeAdapter(Double::class.java, DoubleDefault0Adapter())
                                registerTypeAdapter(OsnovaErrorInfo::class.java,
                                    OsnovaErrorInfoAdapter()
                                )
                                // IDENTITY means the JSON keys must match the OsnovaResultError
                                // field names exactly.
                                setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                            }
                                .let { GsonConverterFactory.create(it.create()) }
                                .responseBodyConverter(
                                    OsnovaResultError::class.java,
                                    arrayOfNulls<Annotation>(0),
                                    Retrofit.Builder().baseUrl("https://test.com").build()
                                )
                            Objects.toString(response?.raw()?.request?.url)
                            response?.errorBody()?.let { converter!!.convert(it) as OsnovaResultError }
                        }.getOrNull()
                    }
                    is IOException -> {
                        // A network failure gets code -1, so it never matches 401 or 403 and the
                        // user stays signed in.
                        OsnovaResultError().apply {
                            message = "Ошибка при получении данных"
                            error = OsnovaError().apply {
                                code = -1
                                info = OsnovaErrorInfo()
                            }
                        }
                    }
                    else -> null
                } ?: OsnovaResultError().apply {
                    message = e.localizedMessage
                    error = OsnovaError().apply {
                        code = -1
                        info = OsnovaErrorInfo()
                    }
                }
                // For example, a ServiceException carrying error code 403 clears the account. A
                // missing code gives null, which matches neither value.
                if (listOf(
                    HttpURLConnection.HTTP_UNAUTHORIZED,
                    HttpURLConnection.HTTP_FORBIDDEN
                ).contains(errorObject.error?.code)) removeAccountInfo()
            }
        }
    }

    override fun isAdult(): Boolean = getSubsite()?.isAdult ?: false

    override fun getSubsite(): DBSubsite? {
        return subsiteFlow.value
    }

    override fun setAccountInfo(subsite: DBSubsite?, callListener: Boolean) {
        // The account is written as JSON through setAvatarCache; a null subsite serializes to the
        // string "null".
        preferenceStorage.setAvatarCache(gson.toJson(subsite))
        // With no account, false is stored.
        preferenceStorage.setHapticEnabled(subsite?.isAdult ?: false)
        scope.launch {
            // The flow update is asynchronous, while the callback below fires immediately, so a
            // listener that calls getSubsite can still see the previous account.
            subsiteFlow.emit(subsite)
        }
        if (callListener) {
            callback?.onSubsiteChanged(subsite)
        }
    }

    override fun isVerified(): Boolean = getSubsite()?.isVerified ?: false

    override fun isCurrentUser(userId: Int?): Boolean {
        // A null userId, a signed-out state and an id mismatch each give false; for example, 0
        // never matches because isLoggedIn requires an id above 0.
        return userId != null && isLoggedIn() && getSubsite()?.id == userId
    }

    override fun isPlus(): Boolean {
        return getSubsite()?.isPlus ?: false
    }

    override fun isPro(): Boolean {
        return getSubsite()?.isPro ?: false
    }
}
