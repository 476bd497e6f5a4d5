/*
 * Backs a GIF picker screen by combining the favourites stream, the loaded featured or search
 * results and the search flag into one GifState for the UI. A debounced search query decides
 * whether search is on. It resets paging and calls requestContent, which loads a page into
 * featuredGifs through mergeGifs. The shared replaceContent flag decides whether a page replaces
 * or extends the list, and it also triggers a scroll reset. The settings field must be set before
 * any call to requestContent. Clicks become either a MediaSelected action or navigation to the
 * media options dialog.
 */
package ru.galnelio.osnova.mvvm.gif

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.domain_gif.model.GifItemModel
import ru.galnelio.feature_analytics.AnalyticsEvent
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.dialog.mediaOptionsDialog.MediaOptionsDialog
import ru.galnelio.osnova.mvvm.gif.model.GifItem
import ru.galnelio.osnova.mvvm.gif.model.GifMediaResult
import ru.galnelio.osnova.mvvm.gif.model.GifSettings
import ru.galnelio.osnova.mvvm.gif.model.GifState
import ru.galnelio.osnova.mvvm.gif.provider.GifStateProvider
import ru.galnelio.osnova.usecase.gif.GetFavoriteGifListStreamUseCase
import ru.galnelio.osnova.usecase.gif.GetFeaturedGifsUseCase
import ru.galnelio.osnova.usecase.gif.GetSearchedGifsUseCase
import ru.galnelio.osnova.usecase.gif.UpdateFavoriteGifsUseCase

@HiltViewModel
class GifViewModel @Inject constructor(
    getFavoriteGifListStreamUseCase: GetFavoriteGifListStreamUseCase,
    private val updateFavoriteGifsUseCase: UpdateFavoriteGifsUseCase,
    private val getFeaturedGifsUseCase: GetFeaturedGifsUseCase,
    private val getSearchedGifsUseCase: GetSearchedGifsUseCase,
    private val gifStateProvider: GifStateProvider,
    private val navigationEventBus: NavigationEventBus,
    private val analyticsManager: AnalyticsManager,
) : ViewModel() {
    /**
     * These one-off events reach the UI through a StateFlow, so emitting a value equal to the
     * current one is conflated and collectors do not see it again.
     */
    sealed interface Action {
        data class MediaSelected(val result: GifMediaResult) : Action
        data object ResetScroll : Action
        data object CloseScreen : Action
    }

    val mutableActions = MutableStateFlow<Action?>(null)
    val actions = mutableActions.asStateFlow()
    /**
     * The UI writes this, and it is read both by the debounced collector in init and by the search
     * request in requestContent.
     */
    val searchQuery = MutableStateFlow("")
    val searchActive = MutableStateFlow(false)
    /**
     * When true, the next loaded page replaces the list, and mergeGifs then sets it to false so
     * later pages append. Every switch to true also makes the collector in init emit ResetScroll.
     */
    val replaceContent = MutableStateFlow(true)
    private var contentJob: Job? = null
    /**
     * A null value requests the first page. It is set to the response's next cursor after each
     * successful load and cleared when the search state changes.
     */
    private var pageCursor: String? = null
    /**
     * This must be set before requestContent runs, because requireNotNull throws
     * IllegalArgumentException while it is null.
     */
    var settings: GifSettings? = null

    /**
     * A failed result becomes an empty list. With Lazily, collection starts at the first
     * subscriber and then runs for the life of viewModelScope.
     */
    val favoriteGifs = getFavoriteGifListStreamUseCase
        .execute(Unit)
        .map { it.getOrDefault(emptyList()) }
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * Despite the name, this holds search results while searchActive is true and featured results
     * otherwise.
     */
    val featuredGifs = MutableStateFlow<List<GifItemModel>>(emptyList())

    val state = combine(
        favoriteGifs,
        featuredGifs,
        searchActive,
    ) { favoriteGifs, featuredGifs, searchActive ->
        val context = gifStateProvider.context
        val isAuthorized = gifStateProvider.auth.isLoggedIn()
        // The sign-in banner is shown only to a signed-out user who is not searching.
        val showBanner = !isAuthorized && !searchActive

        val items = mutableListOf<GifItem>()
        if (!searchActive) {
            // With 3 favourites and 10 featured GIFs, the list is 3 favourite items, the popular
            // title, then 10 featured items. With no favourites, the title is left out.
            val showPopular = featuredGifs.isNotEmpty() && favoriteGifs.isNotEmpty()
            items.addAll(favoriteGifs.map { GifStateProvider.createGif(it, "favorite-", 0) })
            if (showPopular) items.add(GifItem.Title(createPlain(context.getString(R.string.gif_search_title_popular))))
        }
        items.addAll(featuredGifs.mapIndexed { index, item -> GifStateProvider.createGif(item, "featured-", index) })

        GifState.Featured(
            items = ImmutableList.from(items),
            bannerState = when {
                showBanner -> GifState.Featured.BannerState(
                    text = createPlain(context.getString(R.string.gif_search_banner_summary)),
                    buttonText = createPlain(context.getString(R.string.gif_search_banner_button)),
                )
                else -> null
            }
        )
    }.stateIn(viewModelScope, SharingStarted.Lazily, GifState.Loading)

    init {
        viewModelScope.launch {
            // Waits until typing pauses for 1000 ms. Blank or whitespace-only text turns search
            // off and reloads the featured list only when a search was active before.
            searchQuery.debounce(1000).collect {
                // For example, "  " trims to an empty string, which turns search off, while " cat
                // " turns it on.
                val searchActive = it.trim().length >= 1
                val wasSearchActive = this@GifViewModel.searchActive.value
                this@GifViewModel.searchActive.value = searchActive
                // The first debounced value is the initial empty string, which changes nothing, so
                // this collector does not start the initial featured load.
                if (searchActive || wasSearchActive) {
                    pageCursor = null
                    replaceContent.value = true
                    requestContent()
                }
            }
        }
        viewModelScope.launch {
            // Errors are captured by executeCatching, and the result is not used.
            updateFavoriteGifsUseCase.executeCatching(Unit)
        }
        viewModelScope.launch {
            // Scroll back to the top whenever the list is going to be replaced
            replaceContent.collect {
                if (it) {
                    mutableActions.emit(Action.ResetScroll)
                }
            }
        }
        analyticsManager.trackEvent(AnalyticsEvent.Gif.Show)
    }

    /**
     * Favourites are searched first, so an id present in both lists resolves to the favourite. An
     * id found in neither list makes first throw NoSuchElementException inside the coroutine.
     */
    fun onGifClick(gifId: String) {
        viewModelScope.launch {
            val item =
                favoriteGifs.value.find { getItemId(it) == gifId } ?:
                featuredGifs.value.first { getItemId(it) == gifId }

            val result = when (item) {
                is GifItemModel.Leonardo -> GifMediaResult.Andropov(item.andropov, getItemUrl(item))
                is GifItemModel.Tenor -> GifMediaResult.Link(item.sourceUrl)
            }
            if (searchActive.value) {
                analyticsManager.trackEvent(AnalyticsEvent.Gif.SearchItem)
            } else {
                analyticsManager.trackEvent(
                    when (item) {
                        is GifItemModel.Leonardo -> AnalyticsEvent.Gif.HistoryItem
                        is GifItemModel.Tenor -> AnalyticsEvent.Gif.PopularItem
                    }
                )
            }
            mutableActions.emit(Action.MediaSelected(result))
        }
    }

    fun onGifLongClick(gifId: String) {
        viewModelScope.launch {
            // The dialog's isFavoriteGif flag is true only when the id is found among the
            // favourites.
            val favoriteItem = favoriteGifs.value.find { getItemId(it) == gifId }
            val item = favoriteItem ?: featuredGifs.value.first { getItemId(it) == gifId }
            val data = MediaOptionsDialog.Data(
                url = getItemUrl(item),
                tenorId = when (item) {
                    is GifItemModel.Tenor -> item.tenorId
                    else -> null
                },
                uuid = when (item) {
                    is GifItemModel.Leonardo -> item.leonardoUuid
                    else -> null
                },
                type = "gif",
                hasAudio = false,
                duration = null,
                isFavoriteGif = favoriteItem != null,
            )
            navigationEventBus.navigate(
                ScreenData.ByNavDirections(
                    GraphsDirections.toMediaOptionsDialog(data)
                )
            )
        }
    }

    fun requestContent() {
        // Cancelling the previous load means only the latest request can update pageCursor and the
        // list.
        contentJob?.cancel()
        contentJob = viewModelScope.launch {
            // The search flag picks the use case. Both receive the current pageCursor, so a null
            // cursor fetches the first page.
            val gifModel = when {
                !searchActive.value -> getFeaturedGifsUseCase.executeCatching(
                    GetFeaturedGifsUseCase.Params(requireNotNull(settings), pageCursor)
                )
                else -> getSearchedGifsUseCase.executeCatching(
                    GetSearchedGifsUseCase.Params(requireNotNull(settings), searchQuery.value, pageCursor)
                )
            }
            gifModel.onSuccess { loadedItems ->
                pageCursor = loadedItems.next
                var success = false
                // The compare-and-set loop retries if featuredGifs changed between the read and
                // the write.
                while (!success) {
                    val oldList = featuredGifs.value
                    success = featuredGifs.compareAndSet(oldList, mergeGifs(oldList, loadedItems.value.items))
                }
            }
        }
    }

    /** The banner asks a signed-out user to sign in, which favourites need; the sheet closes. */
    fun onPlusPurchaseClick() {
        viewModelScope.launch {
            // The auth screen is opened first, then CloseScreen tells the UI to close this screen.
            navigationEventBus.navigate(ScreenData.ByNavDirections(GraphsDirections.toAuth()))
            mutableActions.emit(Action.CloseScreen)
        }
    }

    override fun onCleared() {
        // This pairs with the Show event tracked in init, once per ViewModel.
        analyticsManager.trackEvent(AnalyticsEvent.Gif.Close)
        super.onCleared()
    }

    companion object {
        /**
         * The same id serves as the lookup key for clicks and long clicks in both lists.
         */
        private fun getItemId(item: GifItemModel) = when (item) {
            is GifItemModel.Leonardo -> item.leonardoUuid
            is GifItemModel.Tenor -> item.tenorId
        }

        /**
         * Leonardo items get an MP4 link built from their uuid, while Tenor items use their source
         * URL as given.
         */
        private fun getItemUrl(item: GifItemModel) = when (item) {
            is GifItemModel.Leonardo -> Leonardo.buildMp4Link(item.leonardoUuid)
            is GifItemModel.Tenor -> item.sourceUrl
        }

        // Replaces the list after a reset, otherwise appends the next page
        private fun GifViewModel.mergeGifs(
            list: List<GifItemModel>,
            newGifs: ArrayList<GifItemModel>,
        ) = list.toMutableList().also { mergedList ->
            when {
                // For example, with 20 old items and 10 new ones, a reset leaves 10 items and
                // clears the flag. The next page then makes 20.
                replaceContent.value -> {
                    mergedList.clear()
                    mergedList.addAll(newGifs)
                    replaceContent.value = false
                }
                else -> mergedList.addAll(newGifs)
            }
        }
    }
}
