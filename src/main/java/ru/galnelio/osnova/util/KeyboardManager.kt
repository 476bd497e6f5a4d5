/*
 * Reports whether the soft keyboard is open for an activity as a Flow of KeyboardStatus that
 * starts at CLOSED. On the main dispatcher, it attaches a global layout listener to the content
 * view, and that listener is handed the state flow to update.
 */
package ru.galnelio.osnova.util

import android.view.View
import androidx.fragment.app.FragmentActivity

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

@Singleton
class KeyboardManager @Inject constructor(
    val coroutineScope: CoroutineScope
) {

    var layoutListener: KeyboardLayoutListener? = null
    var job: Job? = null

    fun observeKeyboardStatus(activity: FragmentActivity): Flow<KeyboardStatus> {
        val flow = MutableStateFlow(KeyboardStatus.CLOSED)

        // Each call overwrites job and layoutListener, so these fields hold only the latest
        // activity's listener.
        job = coroutineScope.launch(Dispatchers.Main) {
            val content = activity.findViewById<View>(android.R.id.content)
            layoutListener = KeyboardLayoutListener(activity, content, this@KeyboardManager, flow)

            content.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }

        return flow.distinctUntilChanged { old, new -> old == new }
    }
}
