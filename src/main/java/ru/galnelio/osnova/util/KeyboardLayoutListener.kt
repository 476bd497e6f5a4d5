package ru.galnelio.osnova.util

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * On each layout, compares the content's height with the part of the window left visible above
 * the keyboard and emits the resulting [KeyboardStatus].
 */
class KeyboardLayoutListener(
    private val activity: FragmentActivity,
    private val content: View,
    private val keyboardManager: KeyboardManager,
    private val flow: MutableStateFlow<KeyboardStatus>
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val visible = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(visible)
        val totalHeight = content.rootView.height
        val heightDiff = totalHeight - visible.height()
        keyboardManager.coroutineScope.launch {
            KeyboardStatusEmitter(flow, heightDiff, totalHeight).emitStatus()
        }
    }
}
