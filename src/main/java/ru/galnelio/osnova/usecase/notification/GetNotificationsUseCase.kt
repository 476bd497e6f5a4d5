/*
 * Fetches a page of notifications from the API, maps them to database rows and stores them
 * locally, along with any achievements they carry. execute chooses between two API calls depending
 * on lastId and throws on a null result. It then runs every local write inside
 * notificationsRepo.withTransaction and returns the mapped rows.
 */
package ru.galnelio.osnova.usecase.notification

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.datasource.achievements.AchievementsLocalDataSource
import ru.galnelio.osnova.db.entities.DBNotification
import ru.galnelio.osnova.mapper.NotificationMapper
import ru.galnelio.osnova.mapper.achievements.UserAchievementsDbMapper
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.NotificationsRepo
import ru.galnelio.osnova.usecase.UseCase

class GetNotificationsUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val api: API,
    private val notificationsRepo: NotificationsRepo,
    private val notificationMapper: NotificationMapper,
    private val userAchievementsDbMapper: UserAchievementsDbMapper,
    private val achievementsLocalDataSource: AchievementsLocalDataSource,
) : UseCase<GetNotificationsUseCase.Params, List<DBNotification>>(dispatcher) {

    /**
     * clearAll empties stored notifications before inserting. markAsRead chooses the isRead value.
     * lastId is forwarded to the API only when non-null.
     */
    data class Params(
        val clearAll: Boolean,
        val markAsRead: Boolean,
        val lastId: Long?,
    )

    override suspend fun execute(params: Params): List<DBNotification> {
        /**
         * The string "2" is sent as isRead only when markAsRead is true; otherwise an empty string
         * is sent.
         */
        val markAsRead = if (params.markAsRead) "2"
        else ""

        val result = if (params.lastId != null) {
            api.methodsV2.notifications(
                isRead = markAsRead,
                lastId = params.lastId,
                formatHtml = true
            ).result
        }
        else {
            api.methodsV2.notifications(
                isRead = markAsRead,
                formatHtml = true
            ).result
        }

        /**
         * Throwing here, before any local write, leaves stored notifications and achievements
         * unchanged when the response has no result.
         */
        if (result == null)
            throw Exception("При запросе произошла ошибка")

        val dbNotifications = notificationMapper.mapList(result)

        /**
         * Only notifications that carry an achievement contribute, so this list can be shorter
         * than result or empty.
         */
        val achievements = result.mapNotNull {
            it.achievement
        }

        val dbAchievements = userAchievementsDbMapper.mapAllIndexed(achievements)

        notificationsRepo.withTransaction {
            // With clearAll, old rows are deleted first, so the table ends up holding only this
            // page; otherwise the new rows join the existing ones.
            if (params.clearAll) {
                notificationsRepo.dao.deleteAll()
            }

            notificationsRepo.dao.insertNotifications(dbNotifications)

            // The achievement save is skipped when no fetched notification carried an achievement.
            if (dbAchievements.isNotEmpty()) {
                achievementsLocalDataSource.saveUserAchievementsPreserveOrder(dbAchievements)
            }
        }

        return dbNotifications
    }

}
