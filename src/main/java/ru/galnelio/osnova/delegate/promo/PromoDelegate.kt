/*
 * Contract for showing a promo dialog, hiding a promo by id, and streaming menus to display.
 */
package ru.galnelio.osnova.delegate.promo

import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.mvvm.model.entry.Menu

interface PromoDelegate {
    fun showPromoDialog(fragmentManager: FragmentManager, id: Long)
    fun hidePromo(id: Long)
    fun observeMenus(): Flow<Menu>

    /**
     * Every method defaults to a no-op, so implementers override only what they need.
     */
    interface Callback {
        fun onPromoHidden() {}
        fun onMenuClicked(entryId: Int) {}
        fun onAdClicked(id: Int) {}
    }
}
