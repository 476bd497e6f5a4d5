/*
 * Writes one boolean column of MessengerChannels, stored as 1 or 0, for rows matching a text key,
 * with caseIndex choosing the column. Case 0 sets isMuted and the else branch sets
 * pendingAcceptance, both matched on idOriginal. Case 1 sets isIgnored together with ignoredType
 * and matches on channelId instead.
 */
package app.db.queries

import androidx.sqlite.SQLiteConnection
import ru.galnelio.osnova.db.dao.MessengerDao_Impl

/** Updates a boolean flag of a MessengerChannels row. */
class ChannelFlagUpdate(
    val targetId: String,
    val caseIndex: Int,
    val flag: Boolean,
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        // true becomes 1L and false becomes 0L, the integer form the bound columns receive.
        val v = if (flag) 1L else 0L
        when (caseIndex) {
            0 -> with(MessengerDao_Impl.Companion) {
                val _stmt = connection.prepare("UPDATE MessengerChannels SET isMuted=? WHERE idOriginal=?")
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex, v)
                    _argIndex = 2
                    _stmt.bindText(_argIndex, targetId)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
            1 -> with(MessengerDao_Impl.Companion) {
                val _stmt = connection.prepare("UPDATE MessengerChannels SET isIgnored=?, ignoredType=? WHERE channelId=?")
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex, v)
                    _argIndex = 2
                    // ignoredType is set to the fixed value 1 whatever flag is, so clearing
                    // isIgnored still leaves ignoredType at 1.
                    _stmt.bindLong(_argIndex, 1)
                    _argIndex = 3
                    _stmt.bindText(_argIndex, targetId)
                    // A single step runs the update; if no row has that channelId, nothing changes
                    // and no error is raised.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
            else -> with(MessengerDao_Impl.Companion) {
                val _stmt = connection.prepare("UPDATE MessengerChannels SET pendingAcceptance=? WHERE idOriginal=?")
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex, v)
                    _argIndex = 2
                    _stmt.bindText(_argIndex, targetId)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
