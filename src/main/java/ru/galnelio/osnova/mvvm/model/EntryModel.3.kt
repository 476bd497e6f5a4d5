package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.common.util.rx.OsnovaSingle
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.modules.music.MusicConnection
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.enums.CommentsSorting
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.sdk.model.SubsiteV2
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.VotersRepo
import ru.galnelio.osnova.usecase.FaveUseCase
import ru.galnelio.osnova.usecase.blacklist.KeywordsMuteUseCase
import ru.galnelio.osnova.usecase.entry.EntryReportUseCase
import ru.galnelio.osnova.usecase.entry.EntrySaveSeenCommentsCountUseCase
import ru.galnelio.osnova.usecase.entry.EntrySubscribeThreadUseCase
import ru.galnelio.osnova.usecase.entry.EntryUnpublishUseCase
import ru.galnelio.osnova.usecase.entry.EntryVoteUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteSubscribeUseCase
import ru.galnelio.osnova.usecase.voters.GetCommentVotersUseCase
import ru.galnelio.osnova.util.Layout
import ru.galnelio.osnova.util.NetworkManager
import ru.galnelio.osnova.view.widget.CustomWebView

import timber.log.Timber

class EntryModel : BaseViewModel() {
    val dataEvent = MutableLiveData<LiveDataEvent<Any>>()
    private val commentPositionEvent = MutableLiveData<LiveDataEvent<Pair<CommentPOJO, Int>>>()
    private val errorEvent = MutableLiveData<LiveDataEvent<String>>()

    val scrollEvent: MutableSharedFlow<Int>

    var entry: EntryPOJO? = null
    private var currentComment = 0
    private val entryId: Int
    private val entryTitle: String
    private val initialExpanded: Boolean
    private val commentPosition: Int

    private lateinit var action: Action

    private val musicConnection: MusicConnection
    private val networkManager: NetworkManager
    private val entriesRepo: EntriesRepo
    private val commentsRepo: CommentsRepo
    private val votersRepo: VotersRepo
    private val entrySubscribeThreadUseCase: EntrySubscribeThreadUseCase
    private val entryVoteUseCase: EntryVoteUseCase
    private val entryUnpublishUseCase: EntryUnpublishUseCase
    private val entryReportUseCase: EntryReportUseCase
    private val saveSeenCommentsCountUseCase: EntrySaveSeenCommentsCountUseCase
    private val faveUseCase: FaveUseCase
    private val commentVotersUseCase: GetCommentVotersUseCase
    private val keywordsMuteUseCase: KeywordsMuteUseCase
    private val layout: Layout
    private val configuration: OsnovaConfiguration

    private var commentsOrder: CommentsSorting

    private var pendingText: String

    private val webViewSettings: CustomWebView.Settings

    // Items manager
    private val itemsManager: ItemsManager

    private val pinnedComments: List<PinnedComment>

    private var hasPinnedComment = false

    private fun subscribeThread(value: Boolean) {
        // Does nothing until an entry is loaded.
        val data = entry ?: return
        val id = data.id
        viewModelScope.launch {
            val uc = entrySubscribeThreadUseCase
            val either = uc.execute(
                EntrySubscribeThreadUseCase.Params(
                    id,
                    value
                )
            )
            // The stored flag comes from the server's result, not from the requested value.
            if (either is Either.Success) {
                // Change local data
                val result = either.value as Boolean
                entry?.isThreadSubscribed = result
                // Rebuild list
                itemsEvent.value = AdapterItems(
                    itemsManager.items,
                    true
                )
            } else if (either is Either.Failure) {
                val resultError = resultErrorOf(either.error)
                messageEvent.postEvent(
                    resultError.message ?: R.string.error_while_request
                )
                // Revert data
                entry?.isThreadSubscribed = !value
                // Invalidate items
                itemsEvent.value = AdapterItems(
                    itemsManager.items,
                    true
                )
            }
        }
    }

    private fun loadComments(position: Int) {
        addDisposable(Single.just(true)
            .flatMap {
                // Load comments
                val list = commentsRepo.getComments(text)
                // Find the root comment of the current comment
                var idx = -1
                // Walks the flat list in order; idx holds the id of the most recent level-0
                // comment, so when the current comment is found, idx is its root; the loop stops
                // at the first match. If the match comes before any root, no flag is changed.
                for (comment in list) {
                    if (comment.level == 0) {
                        idx = comment.id
                    } else if (comment.id == currentCommentIndex) {
                        if (idx != -1) {
                            itemsManager.putOrDeleteFlag(idx, false)
                        }
                        break
                    }
                }
                // The list is stored whether or not a match was found.
                itemsManager.setComments(list)
                Single.just(true)
            }
            .subscribeOn(Schedulers.b())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : OsnovaSingle<Boolean>() {
                override fun onData(data: Boolean) {
                    // Runs on the main thread, so itemsEvent is set directly; position is passed
                    // through for scrolling.
                    itemsEvent.value = AdapterItems(itemsManager.items, true, position = position)
                }
            }))
    }

    private fun loadHtml(html: String) {
        // Load HTML
        itemsManager.webViewItem.getViewHolder()?.apply {
            setListeners(webViewSettings)
            // The base URL is https plus the configured host, so relative links in the HTML
            // resolve against that host.
            load("https://" + configuration.host, html)
        }
    }

    private fun loadSubsite(id: Int) = viewModelScope.launch {
        val either = subsiteUseCase.execute(id)
        try {
            when (either) {
                is Either.Success -> {
                    // Only these four subsite fields are copied; a failure leaves the entry
                    // unchanged and shows no message.
                    val subsite = either.value as SubsiteV2
                    // Update the entry's subsite data
                    this@EntryModel.entry?.subsite?.apply {
                        isPlus = subsite.isPlus
                        isSubscribed = subsite.isSubscribed
                        subscribedToNewPosts = subsite.isSubscribedToNewPosts
                        ratingSubsite = subsite.rating
                    }
                    // Items are rebuilt because they are derived from the entry, so changing the
                    // subsite alone does not refresh them.
                    itemsManager.buildItems()
                    itemsEvent.value = AdapterItems(itemsManager.items, true)
                }
                is Either.Failure -> {
                }
            }
        } catch (e: Exception) {
            Either.Failure(e)
        }
    }

    private fun subscribeSubsite(id: Int, name: String, subscribe: Boolean) = viewModelScope.launch {
        val either = subsiteSubscribeUseCase.execute(
            SubsiteSubscribeUseCase.Params(
                id,
                name,
                subscribe
            )
        )
        when (either) {
            is Either.Success -> {
                // Update the entry's subsite data
                this@EntryModel.entry?.subsite?.apply {
                    // Stores the requested value, not a value from the response.
                    isSubscribed = subscribe
                }
                itemsManager.buildItems()
                itemsEvent.value = AdapterItems(itemsManager.items, true)
            }
            is Either.Failure -> {
                val resultError = resultErrorOf(either.error)
                messageEvent.postEvent(resultError.message ?: R.string.error_while_request)
            }
        }
    }

    // Builds the error of a failed request; for HTTP errors the server's error body is parsed
    private fun resultErrorOf(throwable: Throwable): OsnovaResultError {
        var type = "Unknown"
        var resultError: OsnovaResultError? = null
        // For HTTP errors the server's JSON error body is parsed with a Gson converter built
        // against API.retrofit; any parse failure is only logged, and the generic error below is
        // used.
        if (throwable is HttpException) {
            try {
                val response = throwable.response()
                val converter = GsonConverterFactory.create()
                    .responseBodyConverter(OsnovaResultError::class.java, emptyArray<Annotation>(), API.retrofit)
                        as Converter<ResponseBody, *>
                resultError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                // This is set only after conversion succeeds, so if convert throws, the log below
                // still says "Unknown".
                type = "HttpException: " + response?.raw()?.request()?.url()
            } catch (e: Exception) {
                Timber.d(e)
            }
        } else if (throwable is IOException) {
            type = "IOException"
            val ioError = OsnovaResultError()
            val osnovaError = OsnovaError()
            osnovaError.code = -1
            osnovaError.info = ArrayList()
            // IOExceptions get a fixed user-facing message and code -1 rather than the exception
            // text, so network failures show the same message every time.
            ioError.message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
            ioError.error = osnovaError
            Timber.e(
                throwable,
                "OsnovaDisposable: onError, type: " + "IOException" + ", code: " + ioError.error?.code +
                    ", message: " + ioError.message
            )
            resultError = ioError
        }
        // Reached for errors that are neither HTTP nor IO, and for HTTP errors with no error body
        // or one that failed to parse; the message may be null here, which callers replace with a
        // string resource.
        if (resultError == null) {
            val unknownError = OsnovaResultError()
            val osnovaError = OsnovaError()
            osnovaError.code = -1
            osnovaError.info = ArrayList()
            unknownError.message = throwable.localizedMessage
            unknownError.error = osnovaError
            Timber.e(
                throwable,
                "OsnovaDisposable: onError, type: " + type + ", code: " + unknownError.error?.code +
                    ", message: " + unknownError.message
            )
            resultError = unknownError
        }
        return resultError
    }

}
