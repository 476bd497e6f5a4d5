/*
 * Serves a raw query in two modes, picked by kind on each call. The count mode works on a
 * statement the caller has already prepared. The list mode prepares query.sql on the given
 * connection and maps every row to a notification. Each branch casts the input directly, so an
 * input of the wrong type for the mode throws ClassCastException. In list mode this class closes
 * its statement in finally, while in count mode closing is left to the caller.
 */
package app.db.queries

import androidx.room.RoomRawQuery
import androidx.room.util.SQLiteStatementUtil
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBNotification

/**
 * Runs [query] in one of two ways, chosen by [kind].
 *
 * Kind 0 takes a [SQLiteConnection] and reads the rows as a list of [DBNotification].
 * Any other kind takes an already prepared [SQLiteStatement], binds the query arguments to it
 * and returns the first column of the first row, or 0 when there is no row.
 */
class NotificationQuery(val query: RoomRawQuery, val kind: Int) : (Any) -> Any {
    /**
     * Returns an Int in count mode and a List<DBNotification> in list mode. Callers therefore cast
     * the result according to the kind they chose.
     */
    override fun invoke(input: Any): Any {
        if (kind != 0) {
            val countStatement = input as SQLiteStatement
            query.b.invoke(countStatement)
            // Only the first column of the first row is read, and a query with no row gives 0.
            return if (countStatement.step()) countStatement.getInt(0) else 0
        }
        val connection = input as SQLiteConnection
        // Prepared from the query's SQL text on the passed connection, before the try block.
        val statement = connection.prepare(query.sql)
        query.b.invoke(statement)
        return try {
            // Each name is resolved once before the loop. The user_, achievement_ and meta_
            // prefixes belong to the columns of the three embedded objects.
            val idIndex = SQLiteStatementUtil.d(statement, "id")
            val lastIdIndex = SQLiteStatementUtil.d(statement, "lastId")
            val typeIndex = SQLiteStatementUtil.d(statement, "type")
            val statusIndex = SQLiteStatementUtil.d(statement, "status")
            val dateIndex = SQLiteStatementUtil.d(statement, "date")
            val textIndex = SQLiteStatementUtil.d(statement, "text")
            val htmlIndex = SQLiteStatementUtil.d(statement, "html")
            val commentTextIndex = SQLiteStatementUtil.d(statement, "commentText")
            val urlIndex = SQLiteStatementUtil.d(statement, "url")
            val iconIndex = SQLiteStatementUtil.d(statement, "icon")
            val colorIndex = SQLiteStatementUtil.d(statement, "color")

            val userIdIndex = SQLiteStatementUtil.d(statement, "user_id")
            val userNameIndex = SQLiteStatementUtil.d(statement, "user_name")
            val userAvatarUrlIndex = SQLiteStatementUtil.d(statement, "user_avatarUrl")

            val achievementIdIndex = SQLiteStatementUtil.d(statement, "achievement_id")
            val achievementPreviewUuidIndex = SQLiteStatementUtil.d(statement, "achievement_previewUuid")

            val metaMessageIndex = SQLiteStatementUtil.d(statement, "meta_message")
            val metaTitleIndex = SQLiteStatementUtil.d(statement, "meta_title")
            val metaEntityIdIndex = SQLiteStatementUtil.d(statement, "meta_entityId")
            val metaEntityTypeIndex = SQLiteStatementUtil.d(statement, "meta_entityType")

            val result = mutableListOf<DBNotification>()
            // Builds one notification per row, in the order the raw query returns the rows; no
            // rows gives an empty list.
            while (statement.step()) {
                // id is narrowed to Int, while lastId stays Long. Each embedded object is null
                // only when all of its columns are NULL. For example, a row whose three user_
                // columns are all NULL gets a null user, while a row with only user_name set gets
                // a user object.
                val notification = DBNotification(
                    id = statement.getLong(idIndex).toInt(),
                    lastId = statement.getLong(lastIdIndex),
                    type = if (statement.isNull(typeIndex)) null else statement.getLong(typeIndex).toInt(),
                    status = statement.getLong(statusIndex).toInt(),
                    date = if (statement.isNull(dateIndex)) null else statement.getLong(dateIndex),
                    text = if (statement.isNull(textIndex)) null else statement.getText(textIndex),
                    html = if (statement.isNull(htmlIndex)) null else statement.getText(htmlIndex),
                    commentText = if (statement.isNull(commentTextIndex)) null else statement.getText(commentTextIndex),
                    url = if (statement.isNull(urlIndex)) null else statement.getText(urlIndex),
                    icon = if (statement.isNull(iconIndex)) null else statement.getText(iconIndex),
                    color = if (statement.isNull(colorIndex)) null else statement.getText(colorIndex),
                    user = if (statement.isNull(userIdIndex) && statement.isNull(userNameIndex) && statement.isNull(userAvatarUrlIndex)) null else Embeds.DBNotificationUser(
                        id = statement.getLong(userIdIndex).toInt(),
                        name = if (statement.isNull(userNameIndex)) null else statement.getText(userNameIndex),
                        avatarUrl = if (statement.isNull(userAvatarUrlIndex)) null else statement.getText(userAvatarUrlIndex)
                    ),
                    achievement = if (statement.isNull(achievementIdIndex) && statement.isNull(achievementPreviewUuidIndex)) null else Embeds.DBNotificationAchievement(
                        id = statement.getLong(achievementIdIndex),
                        previewUuid = statement.getText(achievementPreviewUuidIndex)
                    ),
                    meta = if (statement.isNull(metaMessageIndex) && statement.isNull(metaTitleIndex) && statement.isNull(metaEntityIdIndex) && statement.isNull(metaEntityTypeIndex)) null else Embeds.DBNotificationMeta(
                        message = if (statement.isNull(metaMessageIndex)) null else statement.getText(metaMessageIndex),
                        title = if (statement.isNull(metaTitleIndex)) null else statement.getText(metaTitleIndex),
                        entityId = statement.getLong(metaEntityIdIndex),
                        entityType = statement.getText(metaEntityTypeIndex)
                    )
                )
                result += notification
            }
            result
        } finally {
            // Closes the statement after the list is built and also when reading a row throws.
            statement.close()
        }
    }
}
