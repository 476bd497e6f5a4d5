/*
 * Backs a subsite profile screen. It loads the subsite whose id is in its argument bundle, keeps
 * it in LiveData, and runs profile actions through injected use cases: muting, subscribing, muting
 * a hashtag, and uploading an avatar or cover. Each action launches a coroutine in viewModelScope.
 * Results go back through LiveData events, the base class's messages channel, or the two shared
 * flows used for cover progress and thumbnails. The loaded subsite is the shared state, and most
 * actions publish a copy of it with one field changed instead of reloading. Image uploads need the
 * caller to set imageType before calling uploadFile.
 */
package ru.galnelio.osnova.mvvm.model

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.errorMessage
import ru.galnelio.osnova.isFailure
import ru.galnelio.osnova.isSuccess
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.Attach
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.UploadFileUseCase
import ru.galnelio.osnova.usecase.blacklist.KeywordsMuteUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteAvatarChangeUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteCoverChangeUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteCoverRemoveUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteMuteUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteSubscribeNewPostsUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteSubscribeUseCase
import timber.log.Timber

/**
 * Construction starts a network load at once through the init block, so the argument bundle must
 * already hold the subsite id.
 */
class SubsiteModel(
        private val args: Bundle,

        private val subsitesRepo: SubsitesRepo,

        private val subsiteMuteUseCase: SubsiteMuteUseCase,
        private val subsiteSubscribeNewPostsUseCase: SubsiteSubscribeNewPostsUseCase,
        private val subsiteSubscribeUseCase: SubsiteSubscribeUseCase,
        private val subsiteCoverRemoveUseCase: SubsiteCoverRemoveUseCase,
        private val subsiteCoverChangeUseCase: SubsiteCoverChangeUseCase,
        private val subsiteAvatarChangeUseCase: SubsiteAvatarChangeUseCase,
        private val uploadFileUseCase: UploadFileUseCase,
        private val keywordsMuteUseCase: KeywordsMuteUseCase
): BaseViewModel() {
    /**
     * Chooses what an uploaded file becomes. With NONE, uploadFile still uploads, but it changes
     * neither avatar nor cover and posts no events.
     */
    enum class ImageType {
        AVATAR,
        COVER,
        NONE
    }

    /**
     * Lets callers create a model from only an argument bundle; the implementation supplies the
     * other constructor dependencies.
     */
    interface Factory {
        fun create(args: Bundle): SubsiteModel
    }

    /**
     * Must be set to AVATAR or COVER before uploadFile. uploadFile resets it to NONE when it
     * finishes, so each upload needs it set again.
     */
    var imageType = ImageType.NONE

    /**
     * Read on first access from the bundle under the key "subsiteId", because the delegate uses
     * the property name as its key. Renaming this property changes the key, and a missing or
     * non-Int value makes the cast fail.
     */
    val subsiteId: Int by ArgumentDelegate(args)

    /**
     * Evaluated only once, so it reflects whether the subsite belonged to the signed-in account
     * when first read, not later account changes.
     */
    private val authorizedUser by lazy {
        Auth.instance.isCurrentUser(subsiteId)
    }

    private var loadedState = 0

    private val subsitePojoFlow = subsitesRepo.subsiteFlow(subsiteId, "")

    /**
     * Starts as loading. loadSubsite switches it to loaded, or to an error, and the error state is
     * used only for subsites other than the signed-in one.
     */
    val networkState = MutableLiveData(NetworkState.loading())

    private val subsite = MutableLiveData<DBSubsite?>()
    /**
     * Returns the same mutable object as the private field, so screens observe it and this model's
     * actions write to it.
     */
    val subsiteLiveData: MutableLiveData<DBSubsite?>
        get() = subsite

    val messageEvent = MutableLiveData<LiveDataEvent<String>>()
    val boolEvent = MutableLiveData<LiveDataEvent<Boolean>>()
    /**
     * Carries cover results: a thumbnail after a successful change, or null after removal. With
     * default SharedFlow settings nothing is replayed, so a value emitted while no collector is
     * active is lost.
     */
    val thumbFlow = MutableSharedFlow<Embeds.DBThumb?>()
    /**
     * Emits true when a cover upload starts, and false when a cover upload, change or removal
     * fails.
     */
    val uploadResultFlow = MutableSharedFlow<Boolean>()
    val intEvent = MutableLiveData<LiveDataEvent<Int>>()
    val longEvent = MutableLiveData<LiveDataEvent<Long>>()

    /**
     * Gives the latest published subsite; it is null until data has been loaded or taken from the
     * account cache.
     */
    val currentSubsite: DBSubsite?
        get() = subsite.value

    val isAuthorizedUser: Boolean
        get() = authorizedUser

    /**
     * Must stay below the LiveData properties. Kotlin initializes in textual order, so above them
     * loadSubsite would run while networkState and subsite are still null.
     */
    init {
        loadSubsite(subsiteId)
    }

    /**
     * Launched as a separate job, so uploadFile does not wait for it, and its result arrives after
     * imageType has been reset. On success, a null or empty server message posts false on
     * boolEvent, matching the true posted when the upload began; a non-empty message goes to
     * messageEvent instead.
     */
    private fun changeAvatar(attach: Attach): Job = viewModelScope.launch {
        val e = subsiteAvatarChangeUseCase(attach)
        if (e is Either.Success) {
            val message = e.value
            if (message.isNullOrEmpty()) {
                boolEvent.postEvent(false)
            } else {
                messageEvent.postEvent(message)
            }
        } else if (e is Either.Failure) {
            e.exception
            boolEvent.postEvent(false)
        }
    }

    /**
     * Copies fresh data into the account's cached subsite only when the loaded subsite is the
     * signed-in one; for any other subsite it does nothing.
     */
    private fun updateAuthSubsite(subsite: DBSubsite) {
        val authSubsite = Auth.instance.subsite
        if (authSubsite?.id == subsite.id) {
            Auth.instance.updateSubsite(subsite)
        }
    }

    /**
     * Suspends, so uploadFile waits for the cover change before resetting imageType. Success emits
     * the new thumbnail; failure emits false on uploadResultFlow.
     */
    private suspend fun changeCover(attach: Attach) {
        val e = subsiteCoverChangeUseCase(SubsiteCoverChangeUseCase.Params(subsiteId, attach))
        if (e is Either.Success) {
            val thumb = e.value
            thumbFlow.emit(thumb)
        } else if (e is Either.Failure) {
            e.exception
            uploadResultFlow.emit(false)
        }
    }

    /**
     * On success it emits null so collectors drop the shown cover. On failure the exception is
     * mapped to an OsnovaResultError and its message is posted; muteHashtag, muteSubsite and
     * subscribeNewPosts repeat the same mapping.
     */
    fun removeCover(): Job = viewModelScope.launch {
        val e = subsiteCoverRemoveUseCase(subsiteId)
        if (e is Either.Success) {
            e.value
            thumbFlow.emit(null)
        } else if (e is Either.Failure) {
            val error = e.exception
            uploadResultFlow.emit(false)
            var type = "Unknown"
            var osnovaError: OsnovaResultError? = null
            // For an HttpException, a Gson converter parses the error body into OsnovaResultError
            // and the request URL becomes the log type. If parsing throws, it is only logged at
            // debug level, osnovaError stays null and the type stays Unknown. An IOException gets
            // a fixed message with code -1. Any other exception leaves osnovaError null.
            when (error) {
                is HttpException -> {
                    try {
                        val response = error.response()
                        val converter = GsonConverterFactory.create()
                                .responseBodyConverter(OsnovaResultError::class.java, arrayOfNulls(0), API.retrofit) as Converter<ResponseBody, *>
                        osnovaError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                        type = "HttpException: " + response?.raw()?.request?.url
                    } catch (e: Exception) {
                        Timber.d(e)
                    }
                }
                is IOException -> {
                    osnovaError = OsnovaResultError()
                    type = "IOException"
                    osnovaError.error = OsnovaError()
                    osnovaError.error?.code = -1
                    osnovaError.error?.info = OsnovaErrorInfo()
                    osnovaError.message = "Ошибка при получении данных"
                    Timber.e(error, "OsnovaDisposable: onError, type: " + type + ", code: " + osnovaError.error?.code + ", message: " + osnovaError.message)
                }
            }
            // Covers the null cases above, for example an HttpException with no error body. It
            // builds code -1 with the exception's localized message.
            if (osnovaError == null) {
                osnovaError = OsnovaResultError()
                osnovaError.error = OsnovaError()
                osnovaError.error?.code = -1
                osnovaError.error?.info = OsnovaErrorInfo()
                osnovaError.message = error.getLocalizedMessage()
                Timber.e(error, "OsnovaDisposable: onError, type: " + type + ", code: " + osnovaError.error?.code + ", message: " + osnovaError.message)
            }
            // If the message is still null, the generic request-error string resource is posted
            // instead.
            messages.postEvent(osnovaError.message
                    ?: R.string.error_while_request)
        }
    }

    /**
     * Posts a start signal first: true on boolEvent for an avatar, or true on uploadResultFlow for
     * a cover. It then uploads the file and hands the attachment to the matching change step. A
     * failed upload posts false on the same channel as the start signal.
     */
    fun uploadFile(file: File): Job = viewModelScope.launch {
        if (imageType == ImageType.AVATAR) {
            boolEvent.postEvent(true)
        } else if (imageType == ImageType.COVER) {
            uploadResultFlow.emit(true)
        }

        val e = uploadFileUseCase(file)
        if (e is Either.Success) {
            val attach = e.value
            if (imageType == ImageType.AVATAR) {
                changeAvatar(attach)
            } else if (imageType == ImageType.COVER) {
                changeCover(attach)
            }
        } else if (e is Either.Failure) {
            e.exception
            if (imageType == ImageType.AVATAR) {
                boolEvent.postEvent(false)
            } else if (imageType == ImageType.COVER) {
                uploadResultFlow.emit(false)
            }
        }
        // Reached on every path that completes normally, so a later upload cannot reuse the
        // previous target.
        imageType = ImageType.NONE
    }

    /**
     * Passes the hashtag with true to the keyword mute use case. Success posts a fixed
     * confirmation string; failure goes through the same error mapping as removeCover.
     */
    fun muteHashtag(hashtag: String) = viewModelScope.launch {
        val result = keywordsMuteUseCase(KeywordsMuteUseCase.Params(hashtag, true))
        if (result is Either.Success) {
            messages.postEvent(R.string.message_hashtag_ignored)
        } else if (result is Either.Failure) {
            val error = result.exception
            var type = "Unknown"
            var osnovaError: OsnovaResultError? = null
            when (error) {
                is HttpException -> {
                    try {
                        val response = error.response()
                        val converter = GsonConverterFactory.create()
                                .responseBodyConverter(OsnovaResultError::class.java, arrayOfNulls(0), API.retrofit) as Converter<ResponseBody, *>
                        osnovaError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                        type = "HttpException: " + response?.raw()?.request?.url
                    } catch (e: Exception) {
                        Timber.d(e)
                    }
                }
                is IOException -> {
                    osnovaError = OsnovaResultError()
                    type = "IOException"
                    osnovaError.error = OsnovaError()
                    osnovaError.error?.code = -1
                    osnovaError.error?.info = OsnovaErrorInfo()
                    osnovaError.message = "Ошибка при получении данных"
                    Timber.e(error, "OsnovaDisposable: onError, type: " + type + ", code: " + osnovaError.error?.code + ", message: " + osnovaError.message)
                }
            }
            if (osnovaError == null) {
                osnovaError = OsnovaResultError()
                osnovaError.error = OsnovaError()
                osnovaError.error?.code = -1
                osnovaError.error?.info = OsnovaErrorInfo()
                osnovaError.message = error.getLocalizedMessage()
                Timber.e(error, "OsnovaDisposable: onError, type: " + type + ", code: " + osnovaError.error?.code + ", message: " + osnovaError.message)
            }
            messages.postEvent(osnovaError.message
                    ?: R.string.error_while_request)
        }
    }

    /**
     * Fetches the id parameter, while init passes subsiteId. For the signed-in account's own
     * subsite, the state becomes loaded at once and the account's cached subsite is shown, so the
     * request only refreshes it.
     */
    fun loadSubsite(id: Int) {
        networkState.value = if (isAuthorizedUser) NetworkState.loaded() else NetworkState.loading()
        if (authorizedUser) {
            Auth.instance.subsiteData.value?.let {
                subsiteLiveData.value = it
            }
        }

        // Runs on Main so LiveData values can be set directly; it switches to IO only for the
        // request and the database save.
        this@SubsiteModel.viewModelScope.launch(Dispatchers.Main) {
            runCatching {
                val subsiteV2 = withContext(Dispatchers.IO) {
                    API.instance.methodsV2.subsite(id).result
                }

                // Nothing to show when the API returned no subsite
                if (subsiteV2 != null) {
                    val subsite = withContext(Dispatchers.IO) {
                        subsitesRepo.saveSubsite(subsiteV2)
                    }

                    loadedState = 1
                    subsiteLiveData.value = subsite
                    networkState.value = NetworkState.loaded()

                    // Runs after the saved subsite is published, so the account cache gets the
                    // stored version rather than the raw response.
                    updateAuthSubsite(subsite)
                } else if (!isAuthorizedUser) {
                    networkState.value = NetworkState.error(R.string.error_loading_wrong)
                }
            }.onFailure {
                // Failures stay silent for the signed-in account, whose cached data is already on
                // screen; for other subsites the error state replaces loading.
                if (!isAuthorizedUser) {
                    networkState.value = NetworkState.error(R.string.error_loading_wrong)
                }
            }
        }
    }

    /**
     * type picks the confirmation text: 1 uses the user strings, 3 the company strings, and any
     * other value, including null, the subsite strings. For example, mute=true with type=3 posts
     * message_ignored_company. Success then republishes the current subsite with isMuted set,
     * without a reload.
     */
    fun muteSubsite(mute: Boolean, type: Int?) = viewModelScope.launch {
        val e = subsiteMuteUseCase(SubsiteMuteUseCase.Params(subsiteId, mute))
        if (e is Either.Success) {
            e.value
            val message = when (type) {
                1 -> if (mute) R.string.message_ignored_user else R.string.message_unignored_user
                3 -> if (mute) R.string.message_ignored_company else R.string.message_unignored_company
                else -> if (mute) R.string.message_ignored_subsite else R.string.message_unignored_subsite
            }

            messages.postEvent(message)
            subsiteLiveData.value = currentSubsite?.copy(
                    isMuted = mute
            )
        } else if (e is Either.Failure) {
            val error = e.exception
            // Declares a new local log label that shadows the type parameter, so the parameter is
            // not used in this branch.
            var type = "Unknown"
            var osnovaError: OsnovaResultError? = null
            when (error) {
                is HttpException -> {
                    try {
                        val response = error.response()
                        val converter = GsonConverterFactory.create()
                                .responseBodyConverter(OsnovaResultError::class.java, arrayOfNulls(0), API.retrofit) as Converter<ResponseBody, *>
                        osnovaError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                        type = "HttpException: " + response?.raw()?.request?.url
                    } catch (e: Exception) {
                        Timber.d(e)
                    }
                }
                is IOException -> {
                    osnovaError = OsnovaResultError()
                    type = "IOException"
                    osnovaError.error = OsnovaError()
                    osnovaError.error?.code = -1
                    osnovaError.error?.info = OsnovaErrorInfo()
                    osnovaError.message = "Ошибка при получении данных"
                    Timber.e(error, "OsnovaDisposable: onError, type: " + type + ", code: " + osnovaError.error?.code + ", message: " + osnovaError.message)
                }
            }

            if (osnovaError == null) {
                osnovaError = OsnovaResultError()
                osnovaError.error = OsnovaError()
                osnovaError.error?.code = -1
                osnovaError.error?.info = OsnovaErrorInfo()
                osnovaError.message = error.getLocalizedMessage()
                Timber.e(error, "OsnovaDisposable: onError, type: " + type + ", code: " + osnovaError.error?.code + ", message: " + osnovaError.message)
            }

            messages.postEvent(                    osnovaError.message ?: R.string.error_while_request)
        }
    }

    /**
     * Uses its own id and tag rather than subsiteId. After the use case runs, the stored subsite
     * is re-read on IO whatever the outcome, and its subscription flag is copied onto the shown
     * subsite; success also copies counters. If nothing is shown yet, currentSubsite?.copy gives
     * null and null is published.
     */
    fun changeSubscription(id: Int, tag: String, subscribe: Boolean) = viewModelScope.launch {
        val e = subsiteSubscribeUseCase.execute(SubsiteSubscribeUseCase.Params(id, tag, subscribe))

        val pojo = withContext(Dispatchers.IO) { subsitesRepo.getSubsite(id) }
        if (e.isSuccess()) {
            if (pojo != null) {
                subsiteLiveData.value = currentSubsite?.copy(
                        isSubscribed = pojo.isSubscribed,
                        counters = pojo.counters
                )
            }
        } else if (e.isFailure()) {
            // Takes the text from errorMessage instead of the manual mapping used elsewhere; a
            // null result falls back to the generic request-error string.
            val message = errorMessage(e)
            messages.postEvent(message ?: R.string.error_while_request)

            if (pojo != null) {
                subsiteLiveData.value = currentSubsite?.copy(
                        isSubscribed = pojo.isSubscribed
                )
            }
        }
    }

    /**
     * Toggles based on the passed subsite, not currentSubsite. A null or false flag requests
     * subscribing, and true requests unsubscribing. On success the passed subsite with the flag
     * flipped is published, replacing any fields changed in LiveData in the meantime.
     */
    fun subscribeNewPosts(subsite: DBSubsite) = viewModelScope.launch {
        val e = subsiteSubscribeNewPostsUseCase(SubsiteSubscribeNewPostsUseCase.Params(subsite.id, subsite.isSubscribedToNewPosts == false))
        if (e is Either.Success) {
            e.value

            subsiteLiveData.value = subsite.copy(
                    isSubscribedToNewPosts = subsite.isSubscribedToNewPosts == false
            )
        } else if (e is Either.Failure) {
            val error = e.exception
            var type = "Unknown"
            var osnovaError: OsnovaResultError? = null
            when (error) {
                is HttpException -> {
                    try {
                        val response = error.response()
                        val converter = GsonConverterFactory.create()
                                .responseBodyConverter(OsnovaResultError::class.java, arrayOfNulls(0), API.retrofit) as Converter<ResponseBody, *>
                        osnovaError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                        type = "HttpException: " + response?.raw()?.request?.url
                    } catch (e: Exception) {
                        Timber.d(e)
                    }
                }
                is IOException -> {
                    osnovaError = OsnovaResultError()
                    type = "IOException"
                    osnovaError.error = OsnovaError()
                    osnovaError.error?.code = -1
                    osnovaError.error?.info = OsnovaErrorInfo()
                    osnovaError.message = "Ошибка при получении данных"
                    Timber.e(error, "OsnovaDisposable: onError, type: " + type + ", code: " + osnovaError.error?.code + ", message: " + osnovaError.message)
                }
            }

            if (osnovaError == null) {
                osnovaError = OsnovaResultError()
                osnovaError.error = OsnovaError()
                osnovaError.error?.code = -1
                osnovaError.error?.info = OsnovaErrorInfo()
                osnovaError.message = error.getLocalizedMessage()
                Timber.e(error, "OsnovaDisposable: onError, type: " + type + ", code: " + osnovaError.error?.code + ", message: " + osnovaError.message)
            }

            messages.postEvent(                    osnovaError.message ?: R.string.error_while_request)
        }
    }
}
