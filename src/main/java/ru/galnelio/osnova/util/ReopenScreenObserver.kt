/*
 * Calls onReopen each time the lifecycle owner starts again after it has stopped; the first start
 * does not trigger it, because wasStopped begins false.
 */
package ru.galnelio.osnova.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ReopenScreenObserver(private val onReopen: () -> Unit) : DefaultLifecycleObserver {
    private var wasStopped = false

    override fun onStart(owner: LifecycleOwner) {
        if (wasStopped) {
            wasStopped = false
            onReopen()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        wasStopped = true
    }
}
