/*
 * Computes a byte budget by scaling the per-app memory class that ActivityManager reports. It uses
 * the large memory class only when the application's large-heap flag is set.
 */
package app.memory

import android.app.ActivityManager
import android.content.Context
import androidx.core.content.ContextCompat

/**
 * Returns the given fraction of the app's memory class in bytes, falling back to 256 MB.
 */
class MemoryLimitProvider(
    val context: Context,
    val fraction: Double
) : Function0<Long> {

    override fun invoke(): Long {
        var largeMemoryClass: Int
        try {
            val systemService = ContextCompat.getSystemService(context, ActivityManager::class.java)
            val activityManager: ActivityManager = systemService!!
            // FLAG_LARGE_HEAP
            largeMemoryClass = if (context.getApplicationInfo().flags and 1048576 != 0) {
                activityManager.getLargeMemoryClass()
            } else {
                activityManager.getMemoryClass()
            }
        } catch (e: Exception) {
            largeMemoryClass = 256
        }
        // The memory class is in megabytes, so it is multiplied by 1048576 as a Long before
        // scaling. For example, 192 MB at fraction 0.25 gives 50331648 bytes.
        return (fraction * (largeMemoryClass * 1048576L).toDouble()).toLong()
    }
}
