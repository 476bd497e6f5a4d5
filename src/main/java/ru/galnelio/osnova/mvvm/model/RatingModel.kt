/*
 * Turns a flat list of ratings into list rows grouped by category and handles the taps on those
 * rows. updateScreen stores the ratings in ItemsManager, builds the rows and publishes them to a
 * state flow that the UI observes as LiveData. Tapping a row emits the subsite id as an event. A
 * subscribe toggle goes through the use case, and a failure is turned into an error message and
 * the row is reverted. Tapping "more" on a section lifts that category's row limit and rebuilds
 * the rows from the stored ratings.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.adapter.WrappedListItem
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.db.pojo.RatingPOJO
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.usecase.subsite.SubsiteSubscribeUseCase
import ru.galnelio.osnova.view.listitem.RatingHeaderListItem
import ru.galnelio.osnova.view.listitem.RatingItemV2ListItem
import ru.galnelio.osnova.view.listitem.SectionMoreListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import timber.log.Timber

@HiltViewModel
class RatingModel @Inject constructor(
    private val subsiteSubscribeUseCase: SubsiteSubscribeUseCase
): BaseViewModel() {

    /** The id of the subsite whose row was tapped. */
    val selectedSubsite = MutableLiveData<LiveDataEvent<Int>>()

    /** The rows to show; set from background work, so a state flow. */
    private val adapterItems = MutableStateFlow<AdapterItems?>(null)

    /**
     * filterNotNull drops the initial null, so observers receive nothing until the first build has
     * finished.
     */
    val itemsLiveData = adapterItems.filterNotNull().asLiveData()

    /**
     * The callback routes list events from ItemsManager back into this view model, where they
     * become LiveData events or coroutines.
     */
    private val itemsManager = ItemsManager(object : ItemsManager.CustomCallback {
        override fun onSubsiteSelected(subsite: DBSubsite) {
            selectedSubsite.postEvent(subsite.id)
        }

        override fun onSubsiteSubscribe(
            subsiteId: Int,
            tag: String,
            subscribed: Boolean,
            callback: (Boolean) -> Unit
        ) {
            // The request runs in viewModelScope, so if the view model is cleared before it
            // finishes, the row callback is not invoked.
            viewModelScope.launch {
                when (val either = subsiteSubscribeUseCase(
                    SubsiteSubscribeUseCase.Params(subsiteId, tag, subscribed)
                )) {
                    is Either.Success -> {
                        // On success the row gets the state it asked for, so its button matches
                        // the server.
                        callback(subscribed)
                    }
                    is Either.Failure -> {
                        // Every failure is mapped to an OsnovaResultError so that one message can
                        // be shown; type only feeds the log lines below.
                        val throwable = either.exception
                        var type = "Unknown"
                        val result = when(throwable) {
                            is HttpException -> {
                                try {
                                    val response = throwable.response()
                                    // A Gson converter bound to API.retrofit parses the HTTP error
                                    // body as OsnovaResultError; any exception while parsing is
                                    // caught below and gives null, which falls through to the
                                    // generic result.
                                    val converter = GsonConverterFactory.create()
                                        .responseBodyConverter(
                                            OsnovaResultError::class.java,
                                            arrayOf<Annotation>(),
                                            API.retrofit
                                        ) as Converter<ResponseBody, *>
                                    // A missing error body also leaves responseBody null and leads
                                    // to the generic result.
                                    val responseBody = response?.errorBody()?.let {
                                        converter.convert(it) as OsnovaResultError
                                    }
                                    // The request URL is only logged if no parsed body came back,
                                    // because only the fallback below logs type for HTTP errors.
                                    type = "HttpException: ${response?.raw()?.request?.url}"
                                    responseBody
                                } catch (e: Exception) {
                                    Timber.d(e)
                                    null
                                }
                            }
                            is IOException -> {
                                // Network failures get a synthetic error with code -1 and a fixed
                                // message instead of the exception text.
                                val error = OsnovaError()
                                error.info = OsnovaErrorInfo()
                                error.code = -1
                                OsnovaResultError()
                                    .also { ioResult ->
                                        type = "IOException"
                                        ioResult.message = "Ошибка при получении данных"
                                        ioResult.error = error
                                        Timber.e(throwable, "OsnovaDisposable: onError, type: $type, code: ${ioResult.error?.code}, message: ${ioResult.message}")
                                    }
                            }
                            else -> null
                        }
                        // This covers any other exception type and any HTTP error whose body could
                        // not be read, using the exception's localized message and code -1.
                        val result2 = result ?: OsnovaResultError()
                            .also { result2 ->
                                val error = OsnovaError()
                                error.info = OsnovaErrorInfo()
                                error.code = -1
                                result2.message = throwable.localizedMessage
                                result2.error = error
                                Timber.e(throwable, "OsnovaDisposable: onError, type: $type, code: ${result2.error?.code}, message: ${result2.message}")
                            }
                        // If the message is null, for example when localizedMessage is null, the
                        // string resource id is posted instead.
                        messages.postEvent(result2.message ?: R.string.error_while_request)
                        // Passing the opposite of the requested state puts the row back where it
                        // was before the tap.
                        callback(!subscribed)
                    }
                }
            }
        }

        // The work runs on Dispatchers.Default; refreshScreen launches its own coroutine, so this
        // runCatching only guards that launch.
        override fun onLimitChanged(tag: String) {
            viewModelScope.launch(Dispatchers.Default) {
                runCatching { refreshScreen() }
            }
        }

        // Posts a progress event to the base view model's progressLiveData.
        override fun onLoading() {
            progressLiveData.postEvent(true)
        }

        fun onEmpty() {}
    })

    /**
     * Rebuilds from the ratings already stored, after a limit change; isChanging = true sets it
     * apart from the fresh data published by updateScreen. Exceptions thrown while building are
     * swallowed and the last rows stay on screen.
     */
    private fun refreshScreen() {
        viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                adapterItems.value = AdapterItems(itemsManager.getItems(), isChanging = true)
            }
        }
    }

    /**
     * This is the entry point for new data. It replaces the ratings as a whole, while
     * categoryLimits and toggleStates carry over from earlier calls.
     */
    fun updateScreen(rating: List<RatingPOJO>) {
        viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                itemsManager.ratings = rating
                // Ratings must be set before getItems(), because getDataItems() builds from this
                // field.
                adapterItems.value = AdapterItems(itemsManager.getItems(), isChanging = false)
            }
        }
    }

    /**
     * Holds the per-screen state that row building reads: the ratings, the expanded categories and
     * the subscribe buttons that have been touched.
     */
    private class ItemsManager(customCallback: CustomCallback) : OsnovaItemsManager(customCallback) {

        /**
         * Keyed by "cat_<categoryId>". A missing key means 10 rows, and Int.MAX_VALUE means the
         * section is fully expanded.
         */
        val categoryLimits = hashMapOf<String, Int>()
        /**
         * Subsite ids whose subscribe button has been used. Entries are only ever set to true
         * here, so the button stays visible on later rebuilds.
         */
        val toggleStates = hashMapOf<Int, Boolean>()

        /**
         * While this is empty, buildItems returns an empty list and no sections are shown.
         */
        var ratings = listOf<RatingPOJO>()

        private val ratingItemListener = object : RatingItemV2ListItem.Listener {
            override fun onSubsiteClick(subsite: DBSubsite) {
                customCallback.onSubsiteSelected(subsite)
            }

            override fun changeSubscription(
                subsiteId: Int,
                tag: String,
                subscribed: Boolean,
                callback: (Boolean) -> Unit
            ) {
                // The id is marked before the request starts, so the button stays forced visible
                // whether the request succeeds or fails.
                toggleStates[subsiteId] = true
                (this@ItemsManager.callback as CustomCallback).onSubsiteSubscribe(
                    subsiteId,
                    tag,
                    subscribed,
                    callback
                )
            }

            fun onLoading() {
                customCallback.onLoading()
            }
        }

        private val footerItemListener = object: SectionMoreListItem.SectionMoreListener {
            override fun onMoreClick(sectionTag: String) {
                // Int.MAX_VALUE both shows every row of the category and removes its "more" button
                // on the next build.
                categoryLimits[sectionTag] = Int.MAX_VALUE
                customCallback.onLimitChanged(sectionTag)
            }
        }

        /**
         * Example: with no limits set, 12 "a" items and 3 "b" items give section a (space 24,
         * header, 10 rows, spacer, more, space 28) followed by section b (space 24, header, 3
         * rows, spacer, more, space 28). The "more" button depends only on the limit, not on how
         * many rows are left.
         */
        private fun buildItems(list: List<RatingPOJO>): List<OsnovaListItem> {
            val outputList = mutableListOf<OsnovaListItem>()

            // Одна секция на каждую категорию, в порядке первого появления
            list.takeIf { it.isNotEmpty() }
                ?.distinctBy { it.categoryId }
                ?.map { Pair(it.categoryId, it.categoryName) }
                ?.forEach { (categoryId, categoryName) ->
                    // Отступ сверху
                    outputList += WrappedListItem(SpaceListItem(SpaceListItem.Data(24, R.color.osnova_theme_skins_BgContentDefault)))
                    // Add category header
                    outputList += RatingHeaderListItem(categoryName, if (categoryId == "donators") R.string.title_donate_summ else R.string.title_rating)
                    // The same tag is used as the key in categoryLimits and handed to
                    // SectionMoreListItem, and it comes back in onMoreClick.
                    val tag = "cat_${categoryId}"
                    // Categories that have not been expanded show at most 10 rows.
                    val limit = categoryLimits.getOrDefault(tag, 10)
                    list
                        .filter { it.categoryId == categoryId }
                        .let { originalList ->
                            Math.min(limit, originalList.size).let { limitedRange ->
                                var index = 0
                                // Stopping at the smaller of the limit and the list size keeps the
                                // index in bounds, including when the limit is Int.MAX_VALUE.
                                while (index < limitedRange) {
                                    val item =
                                        RatingItemV2ListItem(
                                            ratingPOJO = originalList[index],
                                            forceShowSubscribeButton = toggleStates[originalList[index].subsiteId] ?: false,
                                            backgroundColorRes = if (Auth.instance.isCurrentUser(originalList[index].subsiteId))
                                                R.color.osnova_theme_skins_BackgroundHighlight
                                            else
                                                R.color.osnova_theme_skins_BgContentDefault
                                        )
                                    // Each row shares a single listener, which reports the subsite
                                    // it was given.
                                    item.listener = ratingItemListener
                                    outputList += item
                                    index++
                                }
                            }
                        }

                    // Кнопка "Еще" только пока лимит категории не снят
                    if(limit != Int.MAX_VALUE) {
                        outputList += WrappedListItem(SpaceListItem(SpaceListItem.Data(colorRes = R.color.osnova_theme_skins_BgContentDefault, heightRes = R.dimen.app_margin_half)))
                        // Each "more" item shares footerItemListener, which writes the limit for
                        // this tag.
                        val item = SectionMoreListItem(tag, 2)
                        item.listener = footerItemListener
                        outputList += item
                    }

                    // Отступ снизу
                    outputList += WrappedListItem(SpaceListItem(SpaceListItem.Data(28, R.color.osnova_theme_skins_BgContentDefault)))
                }

            return outputList
        }

        /**
         * Built only from ratings, so the output reflects whatever updateScreen last stored; the
         * footer state is set to 0 before each build.
         */
        override fun getDataItems(): List<OsnovaListItem> {
            setFooterState(0)
            return buildItems(ratings)
        }

        /**
         * changeSubscription casts the base callback to this type; the cast holds because
         * ItemsManager's constructor only accepts a CustomCallback.
         */
        interface CustomCallback : OsnovaItemsManager.Callback {
            fun onSubsiteSelected(subsite: DBSubsite)
            fun onSubsiteSubscribe(
                subsiteId: Int,
                tag: String,
                subscribed: Boolean,
                callback: (Boolean) -> Unit
            )
            fun onLimitChanged(tag: String)
            fun onLoading()
        }
    }
}
