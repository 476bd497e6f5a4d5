/*
 * Keeps the list of ignored subsites for a preferences screen and lets the user open a subsite or
 * unmute one from a row menu. provideIgnoredUsers emits on unmuteRequest, and a collector started
 * in init reacts by running the use case, storing the result in ignoredSubsites, and listItems
 * maps that into rows. Opening a row menu records selectedSubsiteId, so it must happen before
 * unmuteSubsite, whose flow unmutes that id and on success emits unmuteRequest to reload. Every
 * failure goes through showError into errorToastFlow, while navigation and menu positions go out
 * through their own shared flows.
 */
package ru.galnelio.osnova.mvvm.preference.ignoredusers

import android.graphics.Point
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentParam
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.exception.ServiceException
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.sdk.gson.DoubleDefault0Adapter
import ru.galnelio.osnova.sdk.gson.IntegerDefault0Adapter
import ru.galnelio.osnova.sdk.gson.LongDefault0Adapter
import ru.galnelio.osnova.sdk.gson.OsnovaErrorInfoAdapter
import ru.galnelio.osnova.sdk.gson.StringAdapter
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.sdk.model.SubsiteV2
import ru.galnelio.osnova.usecase.blacklist.IgnoredSubsitesUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteMuteUseCase
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.listitem.UserWithMenuListItem
import ru.galnelio.osnova.view.widget.notification.InAppToastView

/**
 * The screen time delegate's interface members are forwarded to the injected delegate, so the view
 * model exposes them without code of its own.
 */
@HiltViewModel
class PreferencesBlockedUsersModel @Inject constructor(
    private val ignoredSubsitesUseCase: IgnoredSubsitesUseCase,
    private val subsiteMuteUseCase: SubsiteMuteUseCase,
    private val screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : ViewModel(), ScreenTimeSpentDelegate by screenTimeSpentDelegate {
    /**
     * The last loaded list is replayed, so a new collector of listItems sees it without waiting
     * for the next load.
     */
    private val ignoredSubsites = MutableSharedFlow<List<SubsiteV2>>(replay = 1)

    /**
     * One listener instance is passed to every row, so rows report only a subsite id and all state
     * stays here.
     */
    private val userListener = object : UserWithMenuListItem.Listener {
        override fun onSubsiteClick(subsiteId: Int) {
            // screenData keeps no replay, so a navigation event emitted while nothing collects
            // screenDataFlow is dropped.
            viewModelScope.launch(Dispatchers.Main) {
                val directions = GraphsDirections.toSubsite(subsiteId)
                screenData.emit(ScreenData(navDirections = directions))
            }
        }

        override fun onMenuOpen(subsiteId: Int, point: Point?) {
            viewModelScope.launch {
                // The id is stored before the point is emitted, so a later unmuteSubsite acts on
                // this row; a null point still records the id but opens no menu.
                selectedSubsiteId = subsiteId
                point?.let { menuPoint.emit(it) }
            }
        }
    }

    /**
     * Each loaded list becomes a spacer followed by one row per subsite in the same order, so
     * three subsites give four items and an empty list still gives the lone spacer.
     */
    val listItems: Flow<List<ListItem>> = ignoredSubsites.map { subsites ->
        val spaceItem = SpaceListItem(SpaceListItem.Data(8))
        listOf(spaceItem) + subsites.map { subsite ->
            UserWithMenuListItem(
                UserWithMenuListItem.Data(
                    subsiteId = subsite.id,
                    avatarUrl = LeonardoOsnova.toLeonardoImageUrl(subsite.avatar?.data?.uuid),
                    name = subsite.name,
                    listener = userListener
                )
            )
        }
    }

    private val screenData = MutableSharedFlow<ScreenData>()
    val screenDataFlow: SharedFlow<ScreenData> = screenData

    private val errorToast = MutableSharedFlow<InAppToastView.Data>()
    val errorToastFlow: SharedFlow<InAppToastView.Data> = errorToast

    private val menuPoint = MutableSharedFlow<Point>()
    val menuPointFlow: SharedFlow<Point> = menuPoint

    // Запускает повторную загрузку списка игнорируемых подсайтов
    val unmuteRequest = MutableSharedFlow<Unit>()
    /**
     * Each emission starts one unmute of selectedSubsiteId through the collector set up in init.
     */
    val unmuteTrigger = MutableSharedFlow<Unit>()

    /**
     * Set only by onMenuOpen and never cleared, so repeated unmute calls all target the last
     * opened row.
     */
    private var selectedSubsiteId: Int? = null

    fun provideIgnoredUsers() {
        viewModelScope.launch {
            unmuteRequest.emit(Unit)
        }
    }

    fun unmuteSubsite() {
        viewModelScope.launch {
            unmuteTrigger.emit(Unit)
        }
    }

    /**
     * A single-item flow, so it can be restarted by flatMapLatest; a newer request cancels a load
     * that is still running.
     */
    private fun ignoredSubsitesFlow(): Flow<Unit> = flowOf(Unit)
        .onEach {
            when (val result = ignoredSubsitesUseCase(Unit)) {
                is Either.Success -> ignoredSubsites.emit(result.value)
                is Either.Failure -> showError(result.exception)
            }
        }

    private fun unMuteSubsiteFlow(): Flow<Unit> = flowOf(Unit)
        .filter {
            // Before any menu has been opened the unmute does nothing: no request, no error.
            selectedSubsiteId != null
        }
        .onEach {
            val subsiteId = selectedSubsiteId ?: return@onEach
            val params = SubsiteMuteUseCase.Params(subsiteId = subsiteId, isMuted = false)
            // A successful unmute reloads the whole list rather than editing it locally, so the
            // shown rows always come from the use case.
            when (val result = subsiteMuteUseCase(params)) {
                is Either.Success -> unmuteRequest.emit(Unit)
                is Either.Failure -> showError(result.exception)
            }
        }

    /**
     * Maps any failure to an OsnovaResultError only to pick a message; only the message reaches
     * the toast.
     */
    private suspend fun showError(throwable: Throwable) {
        val osnovaError = when (throwable) {
            is ServiceException -> OsnovaResultError(
                error = OsnovaError(code = throwable.error?.code),
                message = throwable.message
            )
            is HttpException -> {
                // May return null, in which case the fallback after the elvis is used.
                httpError(throwable)
            }
            is IOException -> OsnovaResultError().apply {
                message = "Ошибка при получении данных"
                error = OsnovaError().apply {
                    code = -1
                    info = OsnovaErrorInfo()
                }
            }
            else -> null
        } ?: OsnovaResultError().apply {
            // Reached for exception types not matched above and for HTTP errors whose body could
            // not be parsed; localizedMessage can be null.
            message = throwable.localizedMessage
            error = OsnovaError().apply {
                code = -1
                info = OsnovaErrorInfo()
            }
        }
        // A null message from any branch falls back to this generic text.
        val errorMessage = osnovaError.message ?: "При запросе произошла ошибка"
        val toastData = InAppToastView.Data(errorMessage)
        errorToast.emit(toastData)
    }

    /**
     * Конвертим ошибку http в OsnovaResultError или null
     */
    private fun httpError(exception: HttpException): OsnovaResultError? {
        // Any failure while building the parser or reading the body yields null instead of
        // throwing.
        return runCatching {
            val errorResponse = exception.response()
            val gson = GsonBuilder().also {
                it.registerTypeAdapter(String::class.java, StringAdapter())

                // javaObjectType registers the boxed types and java registers the primitive ones,
                // so fields declared either way go through the default-0 adapters.
                it.registerTypeAdapter(Int::class.javaObjectType, IntegerDefault0Adapter())
                it.registerTypeAdapter(Long::class.javaObjectType, LongDefault0Adapter())
                it.registerTypeAdapter(Double::class.javaObjectType, DoubleDefault0Adapter())

                it.registerTypeAdapter(Int::class.java, IntegerDefault0Adapter())
                it.registerTypeAdapter(Long::class.java, LongDefault0Adapter())
                it.registerTypeAdapter(Double::class.java, DoubleDefault0Adapter())

                it.registerTypeAdapter(OsnovaErrorInfo::class.java, OsnovaErrorInfoAdapter())
                // JSON keys must match the Kotlin field names exactly; no case conversion is
                // applied.
                it.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            }.create()
            // The Retrofit instance is passed only because responseBodyConverter takes one; no
            // call is made through it.
            val converter = GsonConverterFactory.create(gson)
                .responseBodyConverter(
                    OsnovaResultError::class.java,
                    emptyArray(),
                    Retrofit.Builder()
                        .baseUrl("https://test.com")
                        .build()
                ) as Converter<ResponseBody, *>

            errorResponse?.raw()?.request?.url.toString()

            // A missing response or error body gives null, which leads to the fallback in
            // showError.
            errorResponse?.errorBody()?.let { error ->
                converter.convert(error) as OsnovaResultError
            }
        }.getOrNull()
    }

    /**
     * Carries either a navigation id or directions, with equality by both values, so two events
     * with the same target compare equal.
     */
    class ScreenData(
        val navId: Int? = null,
        val navDirections: NavDirections? = null
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ScreenData) return false

            if (navId != other.navId) return false
            if (navDirections != other.navDirections) return false

            return true
        }

        override fun hashCode(): Int {
            // With navId 5 and no directions the hash is 31 * 5 + 0 = 155.
            var result = navId ?: 0
            result = 31 * result + (navDirections?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ScreenData(navId=$navId, navDirections=$navDirections)"
        }
    }

    /**
     * The request flows keep no replay, so an emission on unmuteRequest or unmuteTrigger takes
     * effect only while these collectors are subscribed.
     */
    init {
        viewModelScope.launch {
            unmuteRequest
                .flatMapLatest {
                    ignoredSubsitesFlow()
                }
                .collect()
        }

        viewModelScope.launch {
            unmuteTrigger
                .flatMapLatest {
                    // A second unmute request cancels the first if it has not finished, so only
                    // the latest call's result triggers a reload or an error.
                    unMuteSubsiteFlow()
                }
                .collect()
        }
    }
}
