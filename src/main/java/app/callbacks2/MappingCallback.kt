/*
 * Adapts one (Any?) -> Any? callback to several argument types: the integer mode picks a branch
 * that casts the incoming value, may transform it, and forwards it to callback. Most branches
 * return Unit whatever callback returns. Mode 3 returns callback's own result, and mode 7 returns
 * the Snapshot it produced after recording its id in the shared open-snapshot set under
 * SnapshotKt.lock. A value of the wrong type for the mode throws ClassCastException at the cast.
 */
package app.callbacks2

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.text.input.TextFieldValue
import com.google.android.gms.safetynet.SafetyNetApi

/** Converts the argument according to [mode] and hands it to [callback]. */
class MappingCallback(
    val mode: Int,
    val callback: (Any?) -> Any?
) : (Any?) -> Any? {

    override fun invoke(from: Any?): Any? {
        return when (mode) {
            0 -> {
                val tokenResult = (from as SafetyNetApi.RecaptchaTokenResponse).result.tokenResult
                // A null or empty token is dropped, so callback only ever receives a non-empty
                // string in mode 0.
                if (!tokenResult.isNullOrEmpty()) {
                    callback(tokenResult)
                }
                Unit
            }
            1 -> {
                callback(from as String)
                Unit
            }
            2 -> {
                val number = from as Float
                // toLong truncates toward zero, so 3.7f becomes 3, -3.7f becomes -3, and NaN
                // becomes 0.
                callback(number.toLong())
                Unit
            }
            3 -> callback(from as Long)
            4 -> {
                callback((from as Int).toString())
                Unit
            }
            5 -> {
                callback((from as TextFieldValue).text)
                Unit
            }
            // This branch stores the callback object itself under the "offset" key instead of
            // calling it.
            6 -> {
                (from as InspectorInfo).properties["offset"] = callback
                Unit
            }
            7 -> {
                // callback must return a Snapshot here, or the cast throws before anything is
                // registered.
                val snapshot = callback(from as SnapshotIdSet) as Snapshot
                // Register the new snapshot as open
                synchronized(SnapshotKt.lock) {
                    // The set is replaced by a new one containing the id, and holding the lock
                    // keeps concurrent updates from being lost.
                    SnapshotKt.openSnapshots = SnapshotKt.openSnapshots.set(snapshot.id)
                }
                snapshot
            }
            else -> {
                // Every mode outside 0..7 lands here and passes the whole TextFieldValue, while
                // mode 5 passes only its text.
                callback(from as TextFieldValue)
                Unit
            }
        }
    }
}
