/*
 * Receives fragment results for the discovery screen. Kind 0 copies returned search text into the
 * toolbar, and any other kind turns search off in the view model.
 */
package app.discovery

import android.os.Bundle
import ru.galnelio.osnova.mvvm.discovery.DiscoveryFragment

class DiscoveryResultHandler(val fragment: DiscoveryFragment, val kind: Int) :
        Function2<String, Bundle, Unit> {
    override fun invoke(resultKey: String, bundle: Bundle) {
        // resultKey is never checked. Any kind other than 0 ignores the bundle and sets searchActive
        // to false.
        when(this.kind) {
            0 -> {
                val requestKey = "search-text-result-key"
                val keys = bundle.keySet()
                // If the bundle lacks the key, or holds a null string under it, the toolbar is
                // left untouched.
                val key = keys.find { it == requestKey }
                if (key != null) {
                    val value = bundle.getString(key)
                    if (value != null) {
                        // Throws NullPointerException if the fragment's binding is null when the
                        // result arrives.
                        val binding = fragment.binding!!
                        binding.toolbar.setSearchText(value)
                    }
                }
            }
            else -> fragment.viewModel.searchActive.value = false
        }
    }
}
