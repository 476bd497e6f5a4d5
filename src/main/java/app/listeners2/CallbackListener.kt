/*
 * Wraps one two-argument lambda so it can serve as a window-insets listener, a fragment-result
 * listener and a snapshot observer handle. Insets and fragment results are forwarded to the lambda
 * as its two arguments, and dispose removes the lambda from the global apply-observer list.
 */
package app.listeners2

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentResultListener

// One callback shared by several listener interfaces; [kind] tells which use it serves.
class CallbackListener(val kind: Int, callback: (Any?, Any?) -> Any?) :
    ObserverHandle, FragmentResultListener, OnApplyWindowInsetsListener {
    val callback: (Any?, Any?) -> Any?

    init {
        this.callback = callback
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            // Both paths are the same for every kind; the lambda must return a WindowInsetsCompat
            // or the cast throws.
            2 -> return callback.invoke(view, windowInsets) as WindowInsetsCompat
        }
        return callback.invoke(view, windowInsets) as WindowInsetsCompat
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        callback.invoke(requestKey, result)
    }

    override fun dispose() {
        val callback = callback
        synchronized(SnapshotKt.lock) {
            // Holding the snapshot lock keeps this read-modify-write from losing a concurrent
            // change; minus builds a new list without the first equal entry, or an equal list if
            // the lambda is absent.
            SnapshotKt.applyObservers =
                SnapshotKt.applyObservers - callback
        }
    }
}
