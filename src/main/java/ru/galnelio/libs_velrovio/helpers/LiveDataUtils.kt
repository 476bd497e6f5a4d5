/*
 * Observes a LiveData until it delivers a non-null value or a second value, then unregisters; for
 * example, null followed by "x" stops after "x".
 */
package ru.galnelio.libs_velrovio.helpers

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T: Any?> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, object : Observer<T> {
        var count = 0
        override fun onChanged(t: T) {
            observer.onChanged(t)
            ++count
            if(t != null || count > 1) {
                removeObserver(this)
            }
        }
    })
}
