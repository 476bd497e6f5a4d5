/*
 * Resets a shared boolean to false when a Play services Task fails or is canceled. The mode value
 * does not change the result.
 */
package app.notifications.callbacks

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import kotlin.jvm.internal.Ref

class ClearFlagTaskListener(
    val flag: Ref.BooleanRef,
    val mode: Int
) : OnFailureListener, OnCanceledListener {

    override fun onCanceled() {
        when (mode) {
            1 -> {
                flag.element = false
            }
            else -> {
                flag.element = false
            }
        }
    }

    /**
     * The exception is ignored, and only the flag records that the task failed.
     */
    override fun onFailure(exception: Exception) {
        when (mode) {
            0 -> {
                flag.element = false
            }
            else -> {
                flag.element = false
            }
        }
    }
}
