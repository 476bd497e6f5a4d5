/*
 * Handles toolbar events by kind: 0 is a back click, 1 is a query change, 2 is a clear click, and
 * any other value is a search click.
 */
package discovery.ui

import android.view.View

import ru.galnelio.osnova.mvvm.discovery.view.DiscoveryToolbar

class DiscoveryToolbarClickAction(private val toolbar: DiscoveryToolbar, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(v: Any?): Any? {
        when (kind) {
            0 -> {
                val view = v as View
                toolbar.listener?.onBackClick()
            }
            // Only the query branch returns its own result; every other branch falls through to
            // Unit.
            1 -> return DiscoveryToolbar.onQueryChanged(toolbar, v as String)
            2 -> {
                val view = v as View
                toolbar.listener?.onClearClick()
                // The query is cleared only after the listener has been told about the clear
                // click.
                toolbar.setQuery("")
            }
            else -> {
                val view = v as View
                // A search click reaches the listener only while the toolbar is DISABLED.
                if (toolbar.state == DiscoveryToolbar.State.DISABLED) {
                    toolbar.listener?.onSearchClick()
                }
            }
        }
        return Unit
    }
}
