/*
 * Bridges promo list rows to the Booster. Attach and detach become appearance events. Button,
 * item, subsite and author clicks become Redirect events that also notify the callback with the
 * promo id. A pointer press publishes a menu on the menus flow, which observeMenus exposes to
 * whoever shows it. The callback is set from outside and may be null, and then notifications are
 * dropped.
 */
package ru.galnelio.osnova.delegate.promo

import android.graphics.Point
import androidx.fragment.app.FragmentManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_promo.Booster
import ru.galnelio.feature_promo.ui.PromoListItem
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu

/**
 * Reports the promo rows' appearances and redirects to the booster; a long press offers the menu
 * that setupPromoDelegate shows (150 hides the promo, 151 opens its info dialog).
 */
class PromoDelegateImpl @Inject constructor(private val booster: Booster) : PromoDelegate {
    var callback: PromoDelegate.Callback? = null
    /**
     * A buffer of one lets tryEmit from the listener succeed without suspending. With no collector
     * the menu is dropped, and a second press before the first is collected is lost.
     */
    private val menus = MutableSharedFlow<Menu>(extraBufferCapacity = 1)

    /**
     * Exposed publicly so the promo list can be given this listener.
     */
    val promoListener = object : PromoListItem.Listener {
        override fun onItemAttached(promoId: Long) = booster.onEvent(Booster.Event.Appeared(promoId))
        override fun onItemDetached(promoId: Long) = booster.onEvent(Booster.Event.Disappeared(promoId))
        override fun onButtonClick(promoId: Long) = redirect(Booster.Event.Redirect.Post(promoId))
        override fun onInfoClick() {}
        override fun onItemClick(promoId: Long) = redirect(Booster.Event.Redirect.Post(promoId))
        override fun onSubsiteClick(promoId: Long) = redirect(Booster.Event.Redirect.Topic(promoId))
        override fun onEntityButtonClick() {}
        override fun onAuthorClick(promoId: Long) = redirect(Booster.Event.Redirect.Author(promoId))
        override fun onPointerPress(promoId: Long, point: Point) {
            menus.tryEmit(Menu(promoId, Menu.Type.POST, point, listOf(
                OsnovaMenu.Item(150, R.drawable.eye_outline, R.string.action_hide),
                OsnovaMenu.Item(151, null, R.string.promo_sponsor),
            )))
        }
    }

    private fun redirect(event: Booster.Event.Redirect) {
        booster.onEvent(event)
        // toInt keeps only the low 32 bits of the Long id the booster event carries.
        callback?.onAdClicked(event.id().toInt())
    }

    override fun showPromoDialog(fragmentManager: FragmentManager, id: Long) = booster.showInfo(fragmentManager, id)

    /**
     * Only notifies the callback; the booster gets no event here.
     */
    override fun hidePromo(id: Long) {
        callback?.onPromoHidden()
    }

    override fun observeMenus(): Flow<Menu> = menus
}
