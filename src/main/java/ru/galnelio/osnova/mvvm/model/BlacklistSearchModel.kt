/*
 * Backs a blacklist search screen that finds subsites (searchMode 0) or hashtags (any other mode),
 * shows them as rows with mute toggles, and mutes or unmutes them through use cases. A submit
 * cancels the previous search job and starts a new one. That job waits 500 ms, fetches on IO,
 * stores results and mute states in the inner ItemsManager on Main, and emits the rebuilt list on
 * itemsFlow. ItemsManager's listeners send taps either to muteSubsite/muteKeyword or out through
 * subsiteMuteFlow/keywordTextFlow. Failures reach errorFlow as a message string or a string
 * resource id.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.adapter.WrappedListItem
import ru.galnelio.osnova.db.pojo.SubsitePOJO
import ru.galnelio.osnova.ktx.setAll
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.Keyword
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
import ru.galnelio.osnova.view.listitem.MessageListItem
import ru.galnelio.osnova.view.listitem.MuteListItem

import timber.log.Timber

/**
 * searchMode comes from the caller through Factory, while the repositories and use cases come from
 * the injection graph.
 */
class BlacklistSearchModel @AssistedInject constructor(
    @Assisted val searchMode: Int,
    private val subsitesRepo: SubsitesRepo,
    private val keywordsRepo: KeywordsRepo,
    private val subsiteMuteUseCase: SubsiteMuteUseCase,
    private val keywordsMuteUseCase: KeywordsMuteUseCase
) : ViewModel() {
    /**
     * Callers build the model with create(searchMode) because searchMode is a runtime value the
     * graph cannot supply.
     */
    @AssistedFactory
    interface Factory {
        fun create(searchMode: Int): BlacklistSearchModel
    }

    /**
     * Falls back to 0 when no subsite is signed in. The key initializers below read it during
     * construction, so the value is fixed when the model is created.
     */
    private val authUserId by lazy { Auth.instance.getSubsite()?.id ?: 0 }
    /**
     * All three repository keys are scoped by authUserId. hiddenSubsitesKey holds the latest
     * subsite search results and is emptied and refilled on every subsite search.
     */
    private val subsitesKey = RepoTags.subsitesMute(authUserId)
    private val keywordsKey = RepoTags.keywordsMute(authUserId)
    private val hiddenSubsitesKey = RepoTags.subsitesSearch(authUserId)

    private val itemsManager = ItemsManager()
    /**
     * A MutableSharedFlow with default settings has no replay, so each emitted list reaches only
     * collectors subscribed at that moment.
     */
    val itemsFlow = MutableSharedFlow<List<OsnovaListItem>>()

    val keywordTextFlow = MutableSharedFlow<String>()
    val subsiteMuteFlow = MutableSharedFlow<Int>()

    val searchingFlow = MutableSharedFlow<Boolean>()
    /**
     * Carries either a String message or an Int string resource id, so collectors must check which
     * type arrived.
     */
    val errorFlow = MutableSharedFlow<Any>()

    /**
     * Set true by setFastSearchText and false by stopSearch. While it is true, the keyword section
     * is built without its title row.
     */
    private var searching = false
    /**
     * Kept so onSearchSubmit can cancel a running search before starting the next one.
     */
    private var searchJob: Job? = null

    /**
     * Owns all list state: result lists, mute-state maps and the nothing-found/error flags.
     * getDataItems turns that state into rows, and the model emits the result of getItems() after
     * each change.
     */
    private inner class ItemsManager : OsnovaItemsManager() {
        private var nothingFound: Boolean = false
        private var hasError: Boolean = false
        private val subsites = ArrayList<SubsitePOJO>()
        private val keywords = ArrayList<Keyword>()

        /**
         * A missing key means not muted. The subsite map is built only from stored muted subsites,
         * so it holds only true values.
         */
        private var subsiteMuteStates: Map<Int, Boolean> = emptyMap()
        private var keywordMuteStates: Map<String, Boolean> = emptyMap()

        private val subsiteMuteListener = object : MuteListItem.Listener<SubsitePOJO> {
            override fun onItemClick(subsite: SubsitePOJO) = viewModelScope.launch {
                subsiteMuteFlow.emit(subsite.id)
            }

            override fun onMuteClick(subsite: SubsitePOJO) {
                // Toggles the current state. For example, a subsite whose id is absent from the
                // map reads as false, so muteSubsite is called with muted = true.
                val isMuted = subsiteMuteStates[subsite.id] ?: false
                muteSubsite(subsite, !isMuted)
            }
        }

        private val keywordMuteListener = object : MuteListItem.Listener<String> {
            override fun onItemClick(keyword: String) = viewModelScope.launch {
                keywordTextFlow.emit(keyword)
            }

            override fun onMuteClick(keyword: String) {
                // Keywords shorter than three characters never reach the use case. "ab" (length 2)
                // emits R.string.error_short_word on errorFlow instead.
                if (keyword.length >= 3) {
                    val isMuted = keywordMuteStates[keyword] ?: false
                    muteKeyword(keyword, !isMuted)
                } else viewModelScope.launch {
                    errorFlow.emit(R.string.error_short_word)
                }
            }
        }

        init {
            setFooterState(0)
        }

        /**
         * Rows are added in a fixed order: nothing-found message, error message, subsite section,
         * keyword section. Either flag also clears both result lists, so when a flag is set only
         * its message row is produced. The cleared data stays gone even after the flag is reset.
         */
        override fun getDataItems(): List<OsnovaListItem> {
            val list = ArrayList<OsnovaListItem>()
            if (nothingFound) {
                subsites.clear()
                keywords.clear()
                list.add(
                    WrappedListItem(MessageListItem(
                        MessageListItem.Data(
                            titleRes = R.string.message_nothing_found,
                            textRes = R.string.message_nothing_found_info
                        )
                    ))
                )
            }
            if (hasError) {
                subsites.clear()
                keywords.clear()
                list.add(
                    WrappedListItem(MessageListItem(
                        MessageListItem.Data(
                            titleRes = R.string.error_default,
                            textRes = R.string.error_while_request
                        )
                    ))
                )
            }
            // The section title is added once, followed by one MuteListItem per kept subsite, each
            // showing the toggle and its current state from subsiteMuteStates.
            if (subsites.isNotEmpty()) {
                list.add(
                    WrappedListItem(DiscoveryTitleListItem(
                        textId = R.string.title_search_results,
                        colorId = R.color.osnova_theme_skins_ButtonPrimaryDefault
                    ))
                )
                subsites.forEachIndexed { index, subsite ->
                    // Skipped when logged out and for the user's own subsite
                    val userSubsiteId: Number = Auth.instance.subsiteFlow.value?.id ?: 0L
                    if (userSubsiteId == 0L || userSubsiteId == subsite.id) return@forEachIndexed
                    list.add(
                        MuteListItem(
                            subsite = subsite,
                            showMute = true,
                            isMuted = subsiteMuteStates[subsite.id] ?: false
                        ).apply { subsiteListener = subsiteMuteListener }
                    )
                    // The divider test uses the index within subsites. With three subsites,
                    // dividers follow indexes 0 and 1 but not 2.
                    if (index != subsites.size - 1) list.add(
                        WrappedListItem(DividerListItem(marginLeft = 56))
                    )
                }
            }
            if (keywords.isNotEmpty()) {
                // During typed fast search the keyword rows appear without the results title. The
                // title returns only after a submit calls stopSearch.
                if (!searching) list.add(
                    WrappedListItem(DiscoveryTitleListItem(
                        textId = R.string.title_search_results,
                        colorId = R.color.osnova_theme_skins_ButtonPrimaryDefault
                    ))
                )
                // Keyword rows are keyed by the keyword text. Both the mute state lookup and the
                // listener callbacks use hashtag.text, not the Keyword object.
                keywords.forEachIndexed { index, hashtag ->
                    list.add(
                        MuteListItem(
                            keyword = hashtag.text,
                            showMute = true,
                            isMuted = keywordMuteStates[hashtag.text] ?: false
                        ).apply { keywordListener = keywordMuteListener }
                    )
                    // A divider is placed after every keyword row except the one at the last
                    // index.
                    if (index != keywords.size - 1) list.add(
                        WrappedListItem(DividerListItem(marginEndRes = R.dimen.app_margin))
                    )
                }
            }
            return list
        }

        fun setNothingFound(value: Boolean) {
            nothingFound = value
        }

        fun setHasError(value: Boolean) {
            hasError = value
        }

        /**
         * Marks a live typing search and clears both message flags. In mode 1 it shows the typed
         * text as the only keyword row, so the user can mute it directly, and emits immediately.
         * Empty text leaves the keyword list empty with no nothing-found message. Other modes only
         * update the flags.
         */
        fun setFastSearchText(fastSearchText: String) {
            searching = true
            nothingFound = false
            hasError = false
            if (searchMode == 1) {
                keywords.clear()
                if (fastSearchText.isNotEmpty()) {
                    addKeywords(listOf(Keyword(text = fastSearchText)))
                }
                viewModelScope.launch {
                    itemsFlow.emit(getItems())
                }
            }
        }

        /**
         * nothingFound follows the incoming list: an empty hashtag result shows the nothing-found
         * message.
         */
        fun addKeywords(newKeywords: List<Keyword>) {
            keywords.setAll(newKeywords)
            nothingFound = newKeywords.isEmpty()
        }

        fun setKeywordMuteStates(keywordStates: Map<String, Boolean>) {
            keywordMuteStates = keywordStates
        }

        fun stopSearch() {
            searching = false
        }

        /**
         * As with keywords, an empty incoming list turns on the nothing-found message.
         */
        fun setSubsites(newSubsites: List<SubsitePOJO>) {
            subsites.setAll(newSubsites)
            nothingFound = newSubsites.isEmpty()
        }

        fun setSubsiteMuteStates(subsiteStates: Map<Int, Boolean>) {
            subsiteMuteStates = subsiteStates
        }
    }

    /**
     * Emits the initial list, built from the empty starting state, on a background dispatcher.
     */
    init {
        viewModelScope.launch(Dispatchers.Default) {
            itemsFlow.emit(itemsManager.getItems())
        }
    }

    /**
     * On success, mute states are re-read from the stored muted subsites under subsitesKey instead
     * of flipping one entry, so the map matches what the use case stored.
     */
    private fun muteSubsite(item: SubsitePOJO, muted: Boolean) =
        viewModelScope.launch {
            when (val result = subsiteMuteUseCase(SubsiteMuteUseCase.Params(item.id, muted))) {
                is Either.Success<*> -> {
                    val subsiteStates = subsitesRepo.subsiteDao.observeSubsites(subsitesKey).first().associate { it.id to true }
                    itemsManager.setSubsiteMuteStates(subsiteStates)
                    itemsFlow.emit(itemsManager.getItems())
                }
                is Either.Failure -> {
                    // A failure is turned into an OsnovaResultError so that errorFlow always gets
                    // a message or a resource id.
                    val throwable = result.exception
                    var type = "Unknown"
                    var resultError: OsnovaResultError?
                    if (throwable is HttpException) {
                        resultError = null
                        try {
                            val response = throwable.response()
                            val converter = GsonConverterFactory.create()
                                .responseBodyConverter(
                                    OsnovaResultError::class.java,
                                    emptyArray<Annotation>(),
                                    API.retrofit
                                ) as Converter<ResponseBody, *>
                            resultError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                            type = "HttpException: ${response?.raw()?.request?.url}"
                        } catch (e: Exception) {
                            Timber.d(e)
                        }
                    } else if (throwable is IOException) {
                        // Network I/O failures get a fixed message and error code -1 without
                        // trying to read a body.
                        type = "IOException"
                        resultError = OsnovaResultError()
                        val osnovaError = OsnovaError()
                        osnovaError.code = -1
                        osnovaError.info = OsnovaErrorInfo()
                        resultError.message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
                        resultError.error = osnovaError
                        Timber.e(
                            throwable,
                            "OsnovaDisposable: onError, type: IOException, code: ${resultError.error?.code}, message: ${resultError.message}"
                        )
                    } else {
                        resultError = null
                    }
                    // Fallback for unknown throwables, unparsable HTTP bodies and null bodies: the
                    // message comes from the throwable's localizedMessage with code -1.
                    if (resultError == null) {
                        resultError = OsnovaResultError()
                        val osnovaError = OsnovaError()
                        osnovaError.code = -1
                        osnovaError.info = OsnovaErrorInfo()
                        resultError.message = throwable.localizedMessage
                        resultError.error = osnovaError
                        Timber.e(
                            throwable,
                            "OsnovaDisposable: onError, type: $type, code: ${resultError.error?.code}, message: ${resultError.message}"
                        )
                    }
                    // If the message is null, the generic R.string.error_while_request id is sent
                    // instead.
                    errorFlow.emit(resultError.message ?: R.string.error_while_request)
                }
            }
        }

    /**
     * Same flow as muteSubsite, but on success the states are taken from
     * keywordsRepo.getKeywordStates for keywordsKey.
     */
    private fun muteKeyword(word: String, muted: Boolean) =
        viewModelScope.launch {
            when (val result = keywordsMuteUseCase(KeywordsMuteUseCase.Params(word, muted))) {
                is Either.Success<*> -> {
                    val keywordStates = keywordsRepo.getKeywordStates(keywordsKey)
                    itemsManager.setKeywordMuteStates(keywordStates)
                    itemsFlow.emit(itemsManager.getItems())
                }
                is Either.Failure -> {
                    val throwable = result.exception
                    var type = "Unknown"
                    var resultError: OsnovaResultError?
                    if (throwable is HttpException) {
                        resultError = null
                        try {
                            val response = throwable.response()
                            val converter = GsonConverterFactory.create()
                                .responseBodyConverter(
                                    OsnovaResultError::class.java,
                                    emptyArray<Annotation>(),
                                    API.retrofit
                                ) as Converter<ResponseBody, *>
                            resultError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                            type = "HttpException: ${response?.raw()?.request?.url}"
                        } catch (e: Exception) {
                            Timber.d(e)
                        }
                    } else if (throwable is IOException) {
                        type = "IOException"
                        resultError = OsnovaResultError()
                        val osnovaError = OsnovaError()
                        osnovaError.code = -1
                        osnovaError.info = OsnovaErrorInfo()
                        resultError.message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
                        resultError.error = osnovaError
                        Timber.e(
                            throwable,
                            "OsnovaDisposable: onError, type: IOException, code: ${resultError.error?.code}, message: ${resultError.message}"
                        )
                    } else {
                        resultError = null
                    }
                    if (resultError == null) {
                        resultError = OsnovaResultError()
                        val osnovaError = OsnovaError()
                        osnovaError.code = -1
                        osnovaError.info = OsnovaErrorInfo()
                        resultError.message = throwable.localizedMessage
                        resultError.error = osnovaError
                        Timber.e(
                            throwable,
                            "OsnovaDisposable: onError, type: $type, code: ${resultError.error?.code}, message: ${resultError.message}"
                        )
                    }
                    errorFlow.emit(resultError.message ?: R.string.error_while_request)
                }
            }
        }

    /**
     * Clears both message flags, waits, fetches, then emits the list and turns searchingFlow off.
     * Any exception instead shows the error row.
     */
    private fun search(text: String) =
        viewModelScope.launch {
            runCatching {
                searchingFlow.emit(true)
                itemsManager.setNothingFound(false)
                itemsManager.setHasError(false)
                // Acts as a debounce: a new submit within 500 ms cancels this job before any
                // network call is made.
                delay(500)
                withContext(Dispatchers.IO) {
                    // Mode 0 searches subsites, any other mode searches hashtags
                    if (searchMode != 0) {
                        val request = API.instance.methods.searchHashtag(text, 50).result
                        // A null result leaves ItemsManager untouched, so the list emitted
                        // afterwards is the previous content with the flags cleared.
                        val items = request?.items ?: return@withContext

                        val keywordStates = keywordsRepo.getKeywordStates(keywordsKey)
                        // ItemsManager is only changed on Main, the same thread getItems and the
                        // click listeners use.
                        withContext(Dispatchers.Main) {
                            itemsManager.addKeywords(items)
                            itemsManager.setKeywordMuteStates(keywordStates)
                        }
                    } else {
                        val request = API.instance.methods.searchSubsite(text, 50).result
                        val subsites = request?.items
                        // Delete and insert run in one transaction so the stored results are
                        // replaced as a unit. A null result is stored as an empty list, which
                        // later shows nothing found.
                        subsitesRepo.withTransaction {
                            subsitesRepo.deleteSubsites(hiddenSubsitesKey)
                            subsitesRepo.addSubsites(subsites ?: emptyList(), hiddenSubsitesKey)
                        }
                        // Rows are built from what was read back from the store under
                        // hiddenSubsitesKey, not from the network list directly.
                        val foundSubsites = subsitesRepo.subsiteDao.observeSubsites(hiddenSubsitesKey).first()

                        // The muted-subsite map is built the same way as after a successful mute,
                        // so the rows show the stored state.
                        val subsiteStates = subsitesRepo.subsiteDao.observeSubsites(subsitesKey).first().associate { it.id to true }
                        withContext(Dispatchers.Main) {
                            itemsManager.setSubsites(foundSubsites)
                            itemsManager.setSubsiteMuteStates(subsiteStates)
                        }
                    }
                }
                itemsFlow.emit(itemsManager.getItems())
                searchingFlow.emit(false)
            }.onFailure {
                // runCatching also catches CancellationException. ensureActive rethrows it when
                // this job was cancelled, so a search replaced by a newer submit does not show the
                // error row.
                ensureActive()
                itemsManager.setHasError(true)
                itemsFlow.emit(itemsManager.getItems())
                searchingFlow.emit(false)
            }
        }

    /**
     * Called on each text change. Only keyword mode (searchMode 1) updates the visible list here.
     */
    fun onFastSearchText(text: String) {
        itemsManager.setFastSearchText(text)
    }

    /**
     * Ends typing mode first so the keyword title shows in the results, then replaces any running
     * search with a new one.
     */
    fun onSearchSubmit(text: String) {
        itemsManager.stopSearch()
        searchJob?.cancel()
        searchJob = search(text)
    }

    /**
     * In keyword mode this empties the list. In other modes it only resets the flags.
     */
    fun clearSearch() {
        itemsManager.setFastSearchText("")
    }
}
