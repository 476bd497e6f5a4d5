/*
 * Chooses between picking an image right away and showing an edit or remove popover for the avatar
 * or cover. Clicks go through onProfileVisualClicked. It either calls the callback or emits a Menu
 * on menuFlow from the attached scope. onMenuItemClicked then turns the chosen item into a
 * callback or model call. attach must run first, because scope, model and callback stay null until
 * then and every use of them is null-safe.
 */
package ru.galnelio.osnova.delegate.avatarCoverPopoverMenu

import android.graphics.Point

import kotlinx.coroutines.CoroutineScope

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.delegate.avatarCoverPopoverMenu.model.AvatarCoverMenuItem
import ru.galnelio.osnova.delegate.avatarCoverPopoverMenu.model.ProfileVisualType
import ru.galnelio.osnova.mvvm.evlaVanInfo.EvlaVanInfoViewModel
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu

class AvatarCoverMenuDelegateImpl @Inject constructor() : AvatarCoverMenuDelegate {

  private var scope: CoroutineScope? = null
  private var model: EvlaVanInfoViewModel? = null
  private var callback: AvatarCoverMenuDelegate.Callback? = null

  /**
   * No replay and no buffer, so if nobody is collecting when emit runs, the menu is dropped.
   */
  private val menuEvents = MutableSharedFlow<Menu>()
  override val menuFlow: Flow<Menu> get() = menuEvents

  override fun onMenuItemClicked(itemIndex: Int, typeIndex: Int) {
    // Both lookups throw if an index is outside its entries range.
    val item = AvatarCoverMenuItem.entries[itemIndex]
    val type = ProfileVisualType.entries[typeIndex]
    when (item) {
      AvatarCoverMenuItem.PICK_FROM_GALLERY -> callback?.onVisualTypeSelected(type)
      AvatarCoverMenuItem.DELETE -> model?.let { it.applyVisualType(it, type) }
    }
  }

  override fun onAvatarClicked(point: Point) {
    onProfileVisualClicked(ProfileVisualType.AVATAR, point)
  }

  override fun onCoverClicked(point: Point) {
    onProfileVisualClicked(ProfileVisualType.COVER, point)
  }

  private fun onProfileVisualClicked(type: ProfileVisualType, point: Point) {
    // An avatar click always goes straight to the callback. A cover click does the same when there
    // is no cover URL, including when model is still null. Only a cover with a URL shows the menu.
    if (type == ProfileVisualType.AVATAR ||
      (type == ProfileVisualType.COVER && model?.coverData?.value?.url == null)
    ) {
      callback?.onVisualTypeSelected(type)
    } else {
      // Before attach, scope is null and nothing is emitted.
      scope?.launch {
        val menuItems = listOf(
          OsnovaMenu.Item(
            0,
            R.drawable.ic_image_outline,
            R.string.edit_subsite_change_cover,
            order = 1
          ),
          OsnovaMenu.Item(
            1,
            R.drawable.delete_outline,
            R.string.action_remove,
            order = 2
          )
        )
        // The menu id carries the type's ordinal, so the click handler can recover it through
        // ProfileVisualType.entries.
        menuEvents.emit(
          Menu(
            id = type.ordinal.toLong(),
            type = Menu.Type.POST,
            anchor = point,
            items = menuItems
          )
        )
      }
    }
  }

  /**
   * Keeps references only and starts no work, so calling attach again simply replaces the earlier
   * model, scope and callback.
   */
  override fun attach(
    model: EvlaVanInfoViewModel,
    scope: CoroutineScope,
    callback: AvatarCoverMenuDelegate.Callback,
  ) {
    this.model = model
    this.callback = callback
    this.scope = scope
  }
}
