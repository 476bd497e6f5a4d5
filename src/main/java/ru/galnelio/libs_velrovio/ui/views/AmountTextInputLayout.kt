/*
 * Wraps a Material text field so the tips screen can handle the amount as a string. Callers
 * register actions with doAfterTextChanged; the single amountTextWatcher, attached to whatever
 * EditText the layout receives, runs all of them after each edit, and an AmountKeyBlocker is set
 * as that field's key listener.
 */
package ru.galnelio.libs_velrovio.ui.views

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ui.amountinput.AmountKeyBlocker

/** The tip amount field: a decimal input whose [text] the tips screen reads and sets. */
class AmountTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputLayout(context, attrs) {

    /** While false, typed keys are swallowed (the amount is fixed by the page). */
    @JvmField var keyInputEnabled = true

    /**
     * Run in the order they were added, each given the new text, or null when the editable is
     * null.
     */
    private val afterTextChanged = mutableListOf<(String?) -> Unit>()

    @JvmField val amountTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = afterTextChanged.forEach { it(s?.toString()) }
    }

    var text: String?
        get() = editText?.text?.toString()
        set(value) {
            // setText goes through the watcher as well, so the registered actions also run for
            // text set in code, not only for typing.
            editText?.setText(value)
        }

    init {
        // Registered before the fallback field is added below, so that field also receives the
        // watcher and the key listener.
        addOnEditTextAttachedListener { layout ->
            layout.editText?.addTextChangedListener(amountTextWatcher)
            layout.editText?.setOnKeyListener(AmountKeyBlocker(this))
        }
        // The fallback is added only when no EditText is attached yet, and it accepts decimal
        // numbers.
        if (editText == null) {
            addView(TextInputEditText(getContext()).apply {
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            })
        }
    }

    fun doAfterTextChanged(action: (String?) -> Unit) {
        // Actions are never removed; each call adds one more.
        afterTextChanged += action
    }
}
