/*
 * An AppCompatEditText that also sends the Back key release to its own dispatchKeyEvent before the
 * input method sees it. It adds a cursor-position getter and a TextWatcher whose before- and
 * on-change callbacks default to no-ops.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

open class OsnovaEditText @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {
  override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
    if (keyCode == KeyEvent.KEYCODE_BACK &&
      event?.action == KeyEvent.ACTION_UP) {
      dispatchKeyEvent(event)
      // Returning false still lets the input method handle the same Back release.
      return false
    }

    return super.onKeyPreIme(keyCode, event)
  }

  fun getCursorPosition() = selectionStart;

  fun setTextPasteListener(it: TextPasteListener) {}

  interface TextPasteListener {}

  interface TextWatcher : android.text.TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
  }
}
