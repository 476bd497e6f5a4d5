package ru.galnelio.osnova.mvvm.discovery.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import discovery.ui.DiscoveryToolbarClickAction
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem

/**
 * The discovery screen's search bar. DISABLED: a search field that opens search when tapped.
 * ENABLED: search is open with back and clear. ACTIVE: as ENABLED, with the field focused for typing.
 */
class DiscoveryToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class State { DISABLED, ENABLED, ACTIVE }

    /** Back, clear and a tap on the closed field arrive as the first three and are passed on. */
    interface Listener {
        fun onBackClick() = onResetSearchRequested()
        fun onClearClick() = onClearSearchRequested()
        fun onSearchClick() = onSearchOpened()
        fun onResetSearchRequested()
        fun onClearSearchRequested()
        fun onSearchOpened()
        fun onSearchTextChanged(text: String)
        fun onSubmitSearchClicked()
    }

    @JvmField
    var listener: Listener? = null
    var state = State.DISABLED
        private set

    private val iconSize = dpToPxIntSystem(40)
    private val back = icon(R.drawable.osnova_theme_ic_back)
    private val query = EditText(context).apply {
        setHint(R.string.search)
        setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_search_outline, 0, 0, 0)
        compoundDrawablePadding = dpToPxIntSystem(8)
        isSingleLine = true
        imeOptions = EditorInfo.IME_ACTION_SEARCH
    }
    private val clear = icon(R.drawable.osnova_theme_ic_close)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(back, LayoutParams(iconSize, iconSize))
        addView(query, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(clear, LayoutParams(iconSize, iconSize))
        back.setOnClickListener { DiscoveryToolbarClickAction(this, 0)(it) }
        clear.setOnClickListener { DiscoveryToolbarClickAction(this, 2)(it) }
        query.setOnClickListener { DiscoveryToolbarClickAction(this, 3)(it) }
        query.doAfterTextChanged { DiscoveryToolbarClickAction(this, 1)(it.toString()) }
        query.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) listener?.onSubmitSearchClicked() }
        }
        setToolbarState(State.DISABLED)
    }

    private fun icon(res: Int) = ImageView(context).apply {
        setImageResource(res)
        scaleType = ImageView.ScaleType.CENTER
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setToolbarState(state: State) {
        this.state = state
        val open = state != State.DISABLED
        back.isVisible = open
        clear.isVisible = open && query.length() > 0
        // Closed, the field only takes taps.
        query.isFocusable = open
        query.isFocusableInTouchMode = open
        val ime = context.getSystemService(InputMethodManager::class.java)
        if (state == State.ACTIVE) {
            query.requestFocus()
            ime?.showSoftInput(query, 0)
        } else {
            query.clearFocus()
            ime?.hideSoftInputFromWindow(query.windowToken, 0)
        }
    }

    /** Sets the text; the change is reported like typing. */
    fun setQuery(text: String) {
        query.setText(text)
        query.setSelection(text.length)
    }

    /** The text from the screen's state: set only when it differs, so the cursor stays put. */
    fun setSearchText(text: String) {
        if (query.text.toString() != text) setQuery(text)
    }

    companion object {
        fun onQueryChanged(toolbar: DiscoveryToolbar, text: String): Any? {
            toolbar.clear.isVisible = toolbar.state != State.DISABLED && text.isNotEmpty()
            toolbar.listener?.onSearchTextChanged(text)
            return Unit
        }
    }
}
