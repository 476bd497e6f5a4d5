package ru.galnelio.osnova.delegate.promo

import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.mvvm.model.entry.Menu

interface PromoDelegate {
    fun showPromoDialog(fragmentManager: FragmentManager, id: Long)
    fun hidePromo(id: Long)
    fun observeMenus(): Flow<Menu>

    interface Callback {
        // The element type is star-projected, so implementers must check or cast each item
        // themselves.
        fun onItemsSelected(items: ArrayList<*>)
    }
}
