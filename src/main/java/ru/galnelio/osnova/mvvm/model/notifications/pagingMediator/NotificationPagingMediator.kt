/*
 * Serves as the Paging remote mediator for stored notifications. Each load fetches one page from
 * GetNotificationsUseCase, keyed by the lastId of the newest-loaded item, and passes clearAll only
 * when refreshing. After a successful fetch it triggers the view-all read action. Prepend never
 * fetches.
 */
package ru.galnelio.osnova.mvvm.model.notifications.pagingMediator

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import javax.inject.Inject
import ru.galnelio.osnova.db.entities.DBNotification
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.usecase.notification.GetNotificationsUseCase
import ru.galnelio.osnova.usecase.notification.NotificationsReadUseCase

@OptIn(ExperimentalPagingApi::class)
class NotificationPagingMediator @Inject constructor(
    private val getNotificationsUseCase: GetNotificationsUseCase,
    private val notificationsReadUseCase: NotificationsReadUseCase,
) : RemoteMediator<Int, DBNotification>() {
    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, DBNotification>
    ): MediatorResult {
        // REFRESH starts from the top with no cursor. APPEND continues from the last item already
        // loaded.
        val lastId = when (loadType) {
            LoadType.REFRESH -> null
            // The list only grows downward, so prepend always reports that the end has been
            // reached.
            LoadType.PREPEND -> return MediatorResult.Success(true)
            LoadType.APPEND -> {
                // Empty pages are skipped. If every page is empty, lastItem is null and the append
                // ends without a request.
                val lastItem = state.pages.findLast { it.data.isNotEmpty() }?.data?.lastOrNull()
                when (lastItem) {
                    null -> return MediatorResult.Success(true)
                    else -> lastItem.lastId
                }
            }
        }

        val notificationsResult = getNotificationsUseCase.executeCatching(
            GetNotificationsUseCase.Params(
                clearAll = loadType == LoadType.REFRESH,
                markAsRead = false,
                lastId = lastId,
            )
        )

        return when (notificationsResult) {
            is Either.Success -> {
                val loadedNotifications = notificationsResult.value
                // Its result is not checked, so the load's outcome depends only on the fetch.
                notificationsReadUseCase.executeCatching(NotificationsReadUseCase.Action.ViewAll)
                // An empty page ends pagination. For example, 0 items gives endOfPaginationReached
                // = true, while 20 items keeps appending.
                MediatorResult.Success(loadedNotifications.isEmpty())
            }
            is Either.Failure -> MediatorResult.Error(notificationsResult.exception)
        }
    }
}
