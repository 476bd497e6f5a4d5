/*
 * Contract for the avatar and cover popover menu. A screen calls attach with its view model, scope
 * and callback, then forwards avatar, cover and menu-item clicks. It collects menuFlow to show any
 * popover menu that is emitted.
 */
package ru.galnelio.osnova.delegate.avatarCoverPopoverMenu

import android.graphics.Point

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.Flow

import ru.galnelio.osnova.delegate.avatarCoverPopoverMenu.model.ProfileVisualType
import ru.galnelio.osnova.mvvm.evlaVanInfo.EvlaVanInfoViewModel
import ru.galnelio.osnova.mvvm.model.entry.Menu

interface AvatarCoverMenuDelegate {
  val menuFlow: Flow<Menu>

  interface Callback {
    fun onVisualTypeSelected(type: ProfileVisualType)
  }

  fun attach(
    model: EvlaVanInfoViewModel,
    scope: CoroutineScope,
    callback: Callback,
  )

  /**
   * The caller passes the clicked item's position in AvatarCoverMenuItem and the emitted menu's
   * id, which the implementation sets to the ProfileVisualType ordinal.
   */
  fun onMenuItemClicked(itemIndex: Int, typeIndex: Int)

  fun onAvatarClicked(point: Point)

  fun onCoverClicked(point: Point)
}
