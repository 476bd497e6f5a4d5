/*
 * Builds the screen's list of muted users and muted words for the signed-in account and reports
 * taps and errors through flows. On creation it first shows what is already stored for this
 * account, then fetches the server's ignore lists and replaces the stored copies. The items helper
 * rebuilds two sections of rows from those stored lists on every refresh, and edit mode decides
 * whether rows show a remove control. Removing an entry goes through a use case, and on success
 * the affected section is rebuilt from storage.
 */
package ru.galnelio.osnova.mvvm.model

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.adapter.WrappedListItem
import ru.galnelio.osnova.db.entities.DBKeyword
import ru.galnelio.osnova.db.pojo.SubsitePOJO
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.storage.KeywordsRepo
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.blacklist.KeywordsMuteUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteMuteUseCase
import ru.galnelio.osnova.view.listitem.DiscoveryTitleListItem
import ru.galnelio.osnova.view.listitem.DividerListItem
import ru.galnelio.osnova.view.listitem.MuteLinkListItem
import ru.galnelio.osnova.view.listitem.MuteListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import dagger.hilt.android.lifecycle.HiltViewModel
import timber.log.Timber
import java.io.IOException
import javax.inject.Inject

@HiltViewModel
class BlacklistModel @Inject constructor(
    private val subsitesRepo: SubsitesRepo,
    private val keywordsRepo: KeywordsRepo,
    private val subsiteMuteUseCase: SubsiteMuteUseCase,
    private val keywordsMuteUseCase: KeywordsMuteUseCase
) : ViewModel() {

    /**
     * Has no replay, so a collector only receives lists emitted after it subscribes; each emission
     * is the whole list, not a diff.
     */
    private val itemsFlow = MutableSharedFlow<List<OsnovaListItem>>()
    /**
     * Read when rows are built, so a change only reaches the screen after the next refresh
     * rebuilds the items.
     */
    private val editMode = MutableStateFlow(false)
    /**
     * Carries 0 for the add-user link and 1 for the add-word link.
     */
    private val linkClicks = MutableSharedFlow<Int>()
    private val keywordMuteFlow = MutableSharedFlow<String>()
    private val subsiteMuteFlow = MutableSharedFlow<Int>()
    /**
     * Typed as Any because it carries either a message string or a string resource id when no
     * message exists.
     */
    private val errors = MutableSharedFlow<Any>()

    /**
     * The keys below are computed at construction and read this value, so it is resolved when the
     * model is built; it falls back to 0 when no user id is available.
     */
    private val authUserId by lazy { Auth.instance.getUserId() ?: 0 }

    /**
     * Per-user storage keys keep one account's stored mute lists apart from another's.
     */
    private val subsitesKey = RepoTags.subsitesMute(authUserId)
    private val keywordsKey = RepoTags.keywordsMute(authUserId)

    /**
     * Both stored lists are observed only to trigger refreshes; refresh itself reads storage again
     * instead of using these emitted values.
     */
    private val subsitesLiveData: LiveData<List<SubsitePOJO>> = subsitesRepo.subsiteDao.observeSubsites(subsitesKey).asLiveData()
    private val keywordsLiveData: LiveData<List<DBKeyword>> = keywordsRepo.observeKeywords(keywordsKey).asLiveData()
    /**
     * Its sources run only while something observes it, so storage changes rebuild the list only
     * while the screen observes getMediator().
     */
    private val mediator = MediatorLiveData<Boolean>()

    private val itemsManager = ItemsManager()

    /**
     * Order matters: listeners are wired first, then stored data is shown at once, and only
     * afterwards the network reload starts.
     */
    init {
        mediator.addSource(subsitesLiveData) { viewModelScope.launch { refresh() } }
        mediator.addSource(keywordsLiveData) { viewModelScope.launch { refresh() } }
        viewModelScope.launch { refresh() }
        loading()
    }

    /**
     * Unmutes one user; on failure it reports an error, on success it reads the stored users once
     * and re-emits the list.
     */
    private fun subsiteUnmute(subsite: SubsitePOJO) = viewModelScope.launch {
        when (val result = subsiteMuteUseCase(SubsiteMuteUseCase.Params(subsite.id, false))) {
            is Either.Failure -> {
                val throwable = result.exception
                var type = "Unknown"
                // Example: an HttpException whose error body parses gives that body's message; if
                // parsing throws, type stays "Unknown" and the fallback built from
                // localizedMessage is used.
                val errorToReport: OsnovaResultError = when (throwable) {
                    is HttpException -> {
                        var errorBody: OsnovaResultError? = null
                        try {
                            val response: Response<*>? = throwable.response()
                            val converter = GsonConverterFactory.create()
                                .responseBodyConverter(
                                    OsnovaResultError::class.java,
                                    arrayOf<Annotation>(),
                                    API.retrofit
                                ) as Converter<ResponseBody, *>
                            // The converter is taken from Gson against API.retrofit so the error
                            // body is read as the same result-error model the API uses.
                            errorBody = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                            type = "HttpException: " + response?.raw()?.request?.url
                        } catch (ignored: Exception) {
                            Timber.d(ignored)
                        }
                        // Null here, as for any non-IO, non-HTTP exception, falls through to the
                        // elvis fallback below.
                        errorBody
                    }
                    is IOException -> {
                        type = "IOException"
                        OsnovaResultError().apply {
                            message = "Ошибка при получении данных"
                            error = OsnovaError().apply {
                                code = -1
                                info = OsnovaErrorInfo()
                            }
                        }.also {
                            Timber.e(
                                throwable,
                                "OsnovaDisposable: onError, type: IOException, code: ${it.error?.code}, message: " + "${it.message}"
                            )
                        }
                    }
                    else -> null
                } ?: OsnovaResultError().apply {
                    message = throwable.localizedMessage
                    error = OsnovaError().apply {
                        code = -1
                        info = OsnovaErrorInfo()
                    }
                }.also {
                    Timber.e(
                        throwable,
                        "OsnovaDisposable: onError, type: $type, code: ${it.error?.code}, message: ${it.message}"
                    )
                }

                // A null message makes the emitted value the resource id instead of text.
                errors.emit(errorToReport.message ?: R.string.error_while_request)
            }
            is Either.Success<*> -> {
                // Taking first() reads the current stored list once rather than staying
                // subscribed.
                subsitesRepo.subsiteDao.observeSubsites(subsitesKey).first().let {
                    itemsManager.setSubsites(it)
                    itemsFlow.emit(itemsManager.getItems())
                }
            }
        }
    }

    /**
     * Same flow as subsiteUnmute, but for one word or hashtag, rebuilding only the words section
     * on success.
     */
    private fun keywordRemove(keyword: String) = viewModelScope.launch {
        when (val result = keywordsMuteUseCase(KeywordsMuteUseCase.Params(keyword, false))) {
            is Either.Failure -> {
                val throwable = result.exception
                var type = "Unknown"
                val errorToReport: OsnovaResultError = when (throwable) {
                    is HttpException -> {
                        var errorBody: OsnovaResultError? = null
                        try {
                            val response: Response<*>? = throwable.response()
                            val converter = GsonConverterFactory.create()
                                .responseBodyConverter(
                                    OsnovaResultError::class.java,
                                    arrayOf<Annotation>(),
                                    API.retrofit
                                ) as Converter<ResponseBody, *>
                            errorBody = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                            type = "HttpException: " + response?.raw()?.request?.url
                        } catch (ignored: Exception) {
                            Timber.d(ignored)
                        }
                        errorBody
                    }
                    is IOException -> {
                        type = "IOException"
                        OsnovaResultError().apply {
                            message = "Ошибка при получении данных"
                            error = OsnovaError().apply {
                                code = -1
                                info = OsnovaErrorInfo()
                            }
                        }.also {
                            Timber.e(
                                throwable,
                                "OsnovaDisposable: onError, type: IOException, code: ${it.error?.code}, message: " + "${it.message}"
                            )
                        }
                    }
                    else -> null
                } ?: OsnovaResultError().apply {
                    message = throwable.localizedMessage
                    error = OsnovaError().apply {
                        code = -1
                        info = OsnovaErrorInfo()
                    }
                }.also {
                    Timber.e(
                        throwable,
                        "OsnovaDisposable: onError, type: $type, code: ${it.error?.code}, message: ${it.message}"
                    )
                }

                errors.emit(errorToReport.message ?: R.string.error_while_request)
            }
            is Either.Success<*> -> {
                keywordsRepo.getKeywords(keywordsKey).let {
                    itemsManager.setKeywords(it)
                    itemsFlow.emit(itemsManager.getItems())
                }
            }
        }
    }

    /**
     * Any thrown error stops the remaining steps and is only logged; sections already set stay in
     * the manager until the next refresh emits them.
     */
    private fun loading() = viewModelScope.launch {
        try {
            val subsitesResponse = API.instance.methods.ignoresSubsites()

            // Deleting before inserting makes the stored list match the server list instead of
            // merging with it.
            subsitesRepo.withTransaction {
                subsitesRepo.deleteSubsites(subsitesKey)
                subsitesRepo.addSubsites(subsitesResponse.result ?: emptyList(), subsitesKey)
            }
            subsitesRepo.subsiteDao.observeSubsites(subsitesKey).first().let {
                itemsManager.setSubsites(it)
            }

            // Keywords and hashtags share one stored list; hashtags are prefixed with "#", so a
            // hashtag with text "news" is stored as "#news".
            val keywordsResponse = API.instance.methods.ignoresKeywords()
            val muteKeywords = keywordsResponse.result?.keywords
            val hashtagsResponse = API.instance.methods.ignoresHashtags()
            keywordsRepo.withTransaction {
                keywordsRepo.clearKeywords(keywordsKey)
                keywordsRepo.addKeywords(muteKeywords ?: emptyList(), keywordsKey)
                keywordsRepo.addKeywords(hashtagsResponse.result?.map { "#" + it.text } ?: emptyList(), keywordsKey)
            }
            keywordsRepo.getKeywords(keywordsKey).let {
                itemsManager.setKeywords(it)
            }
            // Emitted once, after both sections are rebuilt, so the screen gets one combined
            // update.
            itemsFlow.emit(itemsManager.getItems())
        } catch (throwable: Throwable) {
            Timber.e(throwable)
        }
    }

    /**
     * Leaving edit mode needs a refresh because showRemove is fixed when each row is created.
     */
    fun save() = viewModelScope.launch {
        editMode.value = false
        refresh()
    }

    fun edit() = viewModelScope.launch {
        editMode.value = true
        refresh()
    }

    /**
     * Rebuilds both sections from storage and emits the combined list; safe to call repeatedly
     * since each setter clears its section first.
     */
    internal suspend fun refresh() {
        subsitesRepo.subsiteDao.observeSubsites(subsitesKey).first().let {
            itemsManager.setSubsites(it)
        }

        keywordsRepo.getKeywords(keywordsKey).let {
            itemsManager.setKeywords(it)
        }

        itemsFlow.emit(itemsManager.getItems())
    }

    fun getKeywordMuteFlow() = keywordMuteFlow

    fun getEditMode(): MutableStateFlow<Boolean> = editMode

    fun getItemsFlow(): MutableSharedFlow<List<OsnovaListItem>> = itemsFlow

    fun getMediator(): MediatorLiveData<Boolean> = mediator

    fun getLinkClicks(): MutableSharedFlow<Int> = linkClicks

    fun getSubsiteMuteFlow() = subsiteMuteFlow

    fun getErrors(): MutableSharedFlow<Any> = errors

    /**
     * Inner class so listeners can read editMode and launch in viewModelScope of the owning model.
     */
    private inner class ItemsManager : OsnovaItemsManager() {

        private val subsiteItems = mutableListOf<OsnovaListItem>()
        private val keywordItems = mutableListOf<OsnovaListItem>()

        private val subsiteMuteListener = object : MuteListItem.Listener<SubsitePOJO> {
            // Taps on a row open it only outside edit mode; in edit mode only the remove control
            // acts.
            override fun onItemClick(item: SubsitePOJO) = viewModelScope.launch {
                if (!editMode.value) subsiteMuteFlow.emit(item.id)
            }

            override fun onRemoveClick(item: SubsitePOJO) {
                subsiteUnmute(item)
            }
        }
        /**
         * Tapping the add link also ends edit mode through save(), after announcing which link was
         * used.
         */
        private val subsiteLinkListener = View.OnClickListener {
            viewModelScope.launch {
                linkClicks.emit(0)
                save()
            }
        }
        private val keywordMuteListener = object : MuteListItem.Listener<String> {
            override fun onItemClick(item: String) = viewModelScope.launch {
                if (!editMode.value) keywordMuteFlow.emit(item)
            }

            override fun onRemoveClick(item: String) {
                keywordRemove(item)
            }
        }
        private val keywordLinkListener = View.OnClickListener {
            viewModelScope.launch {
                linkClicks.emit(1)
                save()
            }
        }

        init {
            setBaseId(0)
        }

        /**
         * Example: 2 users and 3 words give 8 user rows (space, title, 2 row-divider pairs, link,
         * divider), 10 word rows and one trailing space, 19 items in all.
         */
        override fun getDataItems(): List<OsnovaListItem> =
            subsiteItems + keywordItems + WrappedListItem(SpaceListItem(SpaceListItem.Data()))

        /**
         * Clears and rebuilds the whole section each time; an empty list still yields space,
         * title, add link and divider.
         */
        fun setKeywords(keywords: List<DBKeyword>) {
            keywordItems.clear()
            keywordItems.add(WrappedListItem(SpaceListItem(SpaceListItem.Data(10, R.color.osnova_theme_skins_ItemsBackground))))
            keywordItems.add(WrappedListItem(DiscoveryTitleListItem(R.string.words, R.color.osnova_theme_skins_ButtonPrimaryDefault)))
            keywords.forEach {
                keywordItems.add(
                    MuteListItem(keyword = it.text, showRemove = editMode.value, isMuted = true).apply {
                        keywordListener = keywordMuteListener
                    }
                )
                keywordItems.add(WrappedListItem(DividerListItem(marginStartRes = R.dimen.app_margin)))
            }
            keywordItems.add(
                WrappedListItem(MuteLinkListItem(R.string.title_word_add).apply {
                    setOnClickListener(keywordLinkListener)
                })
            )
            keywordItems.add(WrappedListItem(DividerListItem(marginStartRes = R.dimen.app_margin)))
        }

        /**
         * User rows use a fixed divider argument of 50, while the link's divider uses the app
         * margin resource.
         */
        fun setSubsites(subsites: List<SubsitePOJO>) {
            subsiteItems.clear()
            subsiteItems.add(WrappedListItem(SpaceListItem(SpaceListItem.Data(10, R.color.osnova_theme_skins_ItemsBackground))))
            subsiteItems.add(WrappedListItem(DiscoveryTitleListItem(R.string.title_users, R.color.osnova_theme_skins_ButtonPrimaryDefault)))
            subsites.forEach {
                subsiteItems.add(
                    MuteListItem(it, showRemove = editMode.value, isMuted = true).apply {
                        subsiteListener = subsiteMuteListener
                    }
                )
                subsiteItems.add(WrappedListItem(DividerListItem(50)))
            }
            subsiteItems.add(
                WrappedListItem(MuteLinkListItem(R.string.title_user_add).apply {
                    setOnClickListener(subsiteLinkListener)
                })
            )
            subsiteItems.add(WrappedListItem(DividerListItem(marginStartRes = R.dimen.app_margin)))
        }
    }
}
