/*
 * Handles the keyboard's editor action for one of three screens, chosen by kind: 0 for a toolbar
 * text item, 1 for the messenger channels fragment, and any other value for the hashtag search
 * fragment. Returning true consumes the search action, while false leaves it to the default
 * handling.
 */
package oa

import android.view.KeyEvent
import android.widget.TextView
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarEditTextItem
import ru.galnelio.core_utils.view.ktx.hideKeyboard
import ru.galnelio.osnova.mvvm.fragment.MessengerChannelsFragment
import ru.galnelio.osnova.mvvm.fragment.SearchHashtagFragment

/**
 * The target is cast to a different type for each kind, so a target that does not match its kind
 * throws ClassCastException on the first action.
 */
class EditorActionHandler(val target: Any, val kind: Int) : TextView.OnEditorActionListener {
    // action 3 is EditorInfo.IME_ACTION_SEARCH
    override fun onEditorAction(view: TextView, i: Int, event: KeyEvent?): Boolean {
        return when (kind) {
            0 -> {
                val target = target as ToolbarEditTextItem
                if (i != 3) {
                    false
                } else {
                    target.itemData.onActionSubmitted.invoke()
                    true
                }
            }
            1 -> {
                val target = target as MessengerChannelsFragment
                // Null or empty text is not consumed, so an empty search does nothing here.
                if (i != 3 || view.text.isNullOrEmpty()) {
                    false
                } else {
                    // The binding must be non-null when the action arrives, or the !! throws.
                    val binding = target.binding!!
                    binding.toolbarSearchEditText.hideKeyboard()
                    true
                }
            }
            else -> {
                val target = target as SearchHashtagFragment
                if (i != 3 || view.text.isNullOrEmpty()) {
                    false
                } else {
                    val query = view.text.toString()
                    // Paging is reset to page 1 with no previous items, so the endless scroll
                    // starts over for the new query.
                    target.endlessScrollListener
                        .also {
                            it.currentPage = 1
                            it.previousItemCount = 0
                        }

                    target.onBackPressed()
                    target.viewModel.currentQuery = query
                    target.viewModel.search(0, target.viewModel.currentQuery)
                    true
                }
            }
        }
    }
}
