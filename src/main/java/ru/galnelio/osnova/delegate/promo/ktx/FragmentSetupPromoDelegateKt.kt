/*
 * Shows each promo menu the delegate emits in one OsnovaMenu on the fragment's view and routes
 * chosen items back to the delegate for that menu's id.
 */
package ru.galnelio.osnova.delegate.promo.ktx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ru.galnelio.osnova.delegate.promo.PromoDelegate
import ru.galnelio.osnova.view.fragment.BaseFragment
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu

fun BaseFragment.setupPromoDelegate(delegate: PromoDelegate) {
    // With no view yet, nothing is set up, so call this after the view exists.
    val view = view ?: return
    val menu = OsnovaMenu(view)

    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            delegate.observeMenus().collect { promoMenu ->
                menu.show(promoMenu.anchor, promoMenu.items)
                // Reassigned on every emission, so a selection acts on the latest menu's id; other
                // ids are ignored.
                menu.onItemSelected = { id ->
                    when (id) {
                        // hide the promo entry
                        150 -> delegate.hidePromo(promoMenu.id)
                        // open the promo dialog
                        151 -> delegate.showPromoDialog(parentFragmentManager, promoMenu.id)
                    }
                }
            }
        }
    }
}
