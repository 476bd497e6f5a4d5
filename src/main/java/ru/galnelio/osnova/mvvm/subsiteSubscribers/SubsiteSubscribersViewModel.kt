/*
 * Backs a screen listing either the members of a subsite or its subscriptions, chosen by the type
 * in the navigation argument. Pages are requested through the upload use case. It is handed the
 * previous page's result as a cursor. The rows on screen come from a separate repository flow
 * keyed by the same tag, mapped into list items or placeholders. Item clicks travel through
 * navigationEvents to collectors of commandEvents, and loadingState reports fetches of later
 * pages. The first page is requested from init, refresh restarts from the beginning, and onRetry
 * reloads only when the network is connected.
 */
package ru.galnelio.osnova.mvvm.subsiteSubscribers

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.db.pojo.SubsitePOJO
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.mvvm.subsiteSubscribers.converters.SubsiteListItemsProvider
import ru.galnelio.osnova.mvvm.subsiteSubscribers.model.SubsiteSubscribersParam
import ru.galnelio.osnova.mvvm.subsiteSubscribers.model.SubsiteSubscribersType
import ru.galnelio.osnova.Either as UseCaseEither
import ru.galnelio.osnova.usecase.subscribers.GetSubscribersFlowUseCase
import ru.galnelio.osnova.usecase.subscribers.UploadSubscribersUseCase
import ru.galnelio.osnova.util.NetworkManager
import ru.galnelio.osnova.valueOrNull
import ru.galnelio.osnova.view.listitem.SubsiteMiniListItem
import ru.galnelio.osnova.view.listitem.loading.StaticMockListItem
import ru.galnelio.osnova.view.widget.mock.StaticMockView

/**
 * Snackbar and screen-time calls made on this view model are forwarded to the injected delegates.
 */
@HiltViewModel
class SubsiteSubscribersViewModel @Inject constructor(
    private val context: Context,
    private val networkManager: NetworkManager,
    private val snackbarDelegate: SnackbarDelegate,
    private val uploadSubscribersUseCase: UploadSubscribersUseCase,
    getSubscribersFlowUseCase: GetSubscribersFlowUseCase,
    avatarProvider: AvatarProvider,
    flavorConfiguration: FlavorConfiguration,
    savedStateHandle: SavedStateHandle,
    private val screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : ViewModel(),
    SnackbarDelegate by snackbarDelegate,
    ScreenTimeSpentDelegate by screenTimeSpentDelegate
{

    // reads the required navigation argument
    private val param: SubsiteSubscribersParam = run {
        // Construction fails fast when the argument is absent, or below when the param class is
        // neither Parcelable nor Serializable.
        if (!savedStateHandle.contains("param")) {
            throw IllegalArgumentException("Required argument \"param\" is missing and does not have an android:defaultValue")
        }
        if (!Parcelable::class.java.isAssignableFrom(SubsiteSubscribersParam::class.java) &&
            !Serializable::class.java.isAssignableFrom(SubsiteSubscribersParam::class.java)
        ) {
            throw UnsupportedOperationException(
                SubsiteSubscribersParam::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // A key that is present but holds null also throws, so param is never null after
        // construction.
        savedStateHandle.get<SubsiteSubscribersParam>("param")
            ?: throw IllegalArgumentException("Argument \"param\" is marked as non-null but was passed a null value")
    }
    private val itemsProvider: SubsiteListItemsProvider = run {
        val subsiteItemListener = object :
            SubsiteMiniListItem.Listener {
            // navigationEvents is declared further down, but it is only read when a click happens,
            // after construction has finished, so it is initialized by then.
            override fun onSubsiteClick(id: Int) {
                viewModelScope.launch {
                    navigationEvents.emit(ScreenData.ByNavDirections(GraphsDirections.toSubsite(id)))
                }
            }
        }
        return@run SubsiteListItemsProvider(subsiteItemListener, avatarProvider)
    }

    // The displayed list comes from this flow, not from the upload results; loadingMore passes the
    // same tag to the upload use case.
    private val subscribersFlow: Flow<Either<List<SubsitePOJO>>> = getSubscribersFlowUseCase(param.subsitesRepoTag)

    val flavorIds: List<Int> = flavorConfiguration.logoAnimationFrames

    val screenTimeKey: ScreenTimeSpentKey = when (param.type) {
        SubsiteSubscribersType.MEMBERS -> ScreenTimeSpentKey.Subscribers
        SubsiteSubscribersType.SUBSCRIPTIONS -> ScreenTimeSpentKey.Subscriptions
    }

    // A failed Either is treated like an empty list, so errors also leave placeholders on screen.
    val mappedItemsFlow: Flow<List<ListItem>> = subscribersFlow.map { subsites ->
        val list = subsites.valueOrNull().orEmpty()
        // show mocks while the list is empty
        val items: List<ListItem> = when {
            list.isEmpty() -> {
                val type = StaticMockView.Type.Subsite
                // at most 30 mocks, and 30 when the count is unknown
                val sz = param.count?.takeIf { it <= 30 } ?: 30
                buildList(sz) {
                    repeat(sz) { add(StaticMockListItem(type)) }
                }
            }
            else -> list.map { mapper ->
                val sub = SubsiteMiniListItem.Data(
                    id = mapper.id,
                    name = mapper.name ?: "",
                    avatar = itemsProvider.avatarProvider.createAvatarFromUrls(
                        uuid = mapper.avatarUuid.orEmpty(),
                        mediaType = mapper.avatarType,
                        animated = mapper.isPlus
                    )
                )
                // Every row shares the single listener from itemsProvider, so a click emits
                // navigation to that row's subsite id.
                SubsiteMiniListItem(sub).also { it.listener = itemsProvider.listener }
            }
        }
        items
    }

    val title: Text.Resource = when (param.type) {
        SubsiteSubscribersType.MEMBERS -> Text.Resource(R.string.subscribers)
        SubsiteSubscribersType.SUBSCRIPTIONS -> Text.Resource(R.string.title_subs)
    }

    // With no replay or buffer, emit suspends until collectors take the event, and an event
    // emitted while nothing collects is lost.
    private val navigationEvents: MutableSharedFlow<ScreenData> = MutableSharedFlow()
    val commandEvents: Flow<ScreenData> = navigationEvents

    private val loadingEvents: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val loadingState: SharedFlow<Boolean> = loadingEvents.asSharedFlow()

    // upload state
    private var endReached = false
    // Cursor from the last successful page; Result(null, null) means start from the beginning.
    private var uploadResult = UploadSubscribersUseCase.Result(null, null)

    init {
        loadingMore()
    }

    fun loadingMore() {
        viewModelScope.launch {
            // Once the end is reached, later calls return without emitting any loading state.
            if (endReached) return@launch
            // True is emitted only when a cursor exists, so the first load started from init shows
            // no indicator.
            if (uploadResult.lastId != null) loadingEvents.emit(true)

            // The current uploadResult is passed along, so each call continues from where the last
            // successful one stopped.
            var result = uploadSubscribersUseCase.executeCatching(
                UploadSubscribersUseCase.Params(
                    param.subsitesRepoTag,
                    param.subsiteId,
                    param.type,
                    uploadResult
                )
            )
            try {
                if (result is UseCaseEither.Success) {
                    val uploaded = result.value
                    // A success with no value marks the end of the list, and the cursor is left
                    // unchanged.
                    if (uploaded == null) {
                        endReached = true
                    } else {
                        // successfully uploaded, update state
                        uploadResult = uploaded
                    }
                }
            } catch (e: Exception) {
                // An exception while updating state becomes a Failure, so the snackbar step below
                // reports it.
                result = UseCaseEither.Failure(e)
            }
            try {
                // Failures are reported through postSnackbar, which this class forwards to
                // snackbarDelegate.
                if (result is UseCaseEither.Failure) {
                    // failure while upload
                    postSnackbar(result.exception.toSnackbarData(context, R.string.error_while_request))
                }
            } catch (e: Exception) {
                // an error while showing the snackbar is ignored
            }

            // Emitted whether or not the request succeeded, so an indicator turned on above is
            // turned off again.
            loadingEvents.emit(false)
        }
    }

    /** Resets the upload state and loads from the start. */
    fun refresh() {
        viewModelScope.launch {
            // The reset happens before loadingMore starts its own coroutine, so the new load reads
            // the cleared cursor and flag.
            endReached = false
            uploadResult = UploadSubscribersUseCase.Result(null, null)
            loadingMore()
        }
    }

    /** Loads again when the network is connected, otherwise shows a network error. */
    fun onRetry() {
        viewModelScope.launch {
            // With no connection nothing is requested; a short network-error snackbar is shown
            // instead.
            if (networkManager.isConnected())
                loadingMore()
            else
                snackbarDelegate.showText(Text.Resource(R.string.error_network_connection), CustomSnackbarDuration.Short)
        }
    }

}
