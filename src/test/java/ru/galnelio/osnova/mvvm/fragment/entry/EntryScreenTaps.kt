package ru.galnelio.osnova.mvvm.fragment.entry

import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.SafeClickHandler
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.view.widget.menu.MenuItemView

/** A user's tap (the app drops a tap within 200 ms of the last one; its clock restarts with each test). */
internal fun View.tap() {
    SafeClickHandler.lastClickTime = 0L
    performClick()
}

/** The row of the comment [id], scrolled onto the screen. */
internal fun EntryFragment.row(id: Long): View {
    val position = AppGraph.await { model.itemsManager.getPosition(id) }
    layoutManager!!.scrollToPositionWithOffset(position, 0)
    return AppGraph.await { layoutManager!!.findViewByPosition(position) }
}

/** Taps the item [text] of the popup menu on screen; gives the popup. */
internal fun tapMenuItem(text: Int): PopupWindow {
    val context = ApplicationProvider.getApplicationContext<MainApplication>()
    val menu = AppGraph.await { shadowOf(context).latestPopupWindow?.takeIf { it.isShowing } }
    menu.contentView.allViews.filterIsInstance<MenuItemView>()
        .first { item -> item.allViews.any { (it as? TextView)?.text == context.getString(text) } }.tap()
    return menu
}

/** Opens the entry's menu with its toolbar button and taps its item [text]; the menu closes. */
internal fun EntryFragment.tapEntryMenuItem(text: Int) {
    AppGraph.await { model.entry }
    requireView().findViewById<View>(menuItemData.id).tap()
    assertFalse(tapMenuItem(text).isShowing)
}

/** The screen navigation opened over the entry, once it is a [T] with a view. */
internal inline fun <reified T : Fragment> EntryFragment.opened(): T = AppGraph.await { (parentFragmentManager.fragments.lastOrNull() as? T)?.takeIf { it.view != null } }

/** Taps the positive button of the warning opened over the entry. */
internal fun EntryFragment.confirmWarning() = opened<WarningDialog>().requireView().findViewById<View>(R.id.positive_text_button).tap()

/** Whether a shown text view under [this] shows [text]. */
internal fun View.shows(text: String) = allViews.any { (it as? TextView)?.text?.toString() == text && it.isShown }
