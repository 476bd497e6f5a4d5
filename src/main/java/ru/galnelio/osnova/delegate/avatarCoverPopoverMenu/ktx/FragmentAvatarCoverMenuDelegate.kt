package ru.galnelio.osnova.delegate.avatarCoverPopoverMenu.ktx

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ru.galnelio.osnova.delegate.avatarCoverPopoverMenu.AvatarCoverMenuDelegate
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu

/**
 * Shows the delegate's avatar/cover menus at their touch point while the view is started; a picked
 * item goes back with the menu id (the picture type). Call from onViewCreated or later.
 */
fun Fragment.setupAvatarCoverMenuDelegate(delegate: AvatarCoverMenuDelegate) {
    val menu = OsnovaMenu(requireView())
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            delegate.menuFlow.collect {
                menu.onItemSelected = { item -> delegate.onMenuItemClicked(item, it.id.toInt()) }
                menu.show(it.anchor, it.items)
            }
        }
    }
}
