/*
 * Handles taps on the media picker header. In mode 0 the tap only dismisses the picker fragment.
 * In any other mode the tap toggles a popup of folders placed under the header's folder card. The
 * folder list is the native gallery entry, then the fragment's folders, then the all-files entry,
 * and it goes to a MediaPickerFolderMenu that holds the inflated container, the adapter and the
 * popup. The last popup is kept in folderWindow so that the next click can close it instead of
 * opening another.
 */
package ru.galnelio.feature_mediapicker_impl

import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow

import androidx.recyclerview.widget.RecyclerView

import messages.FeedSortingDismissListener

import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.core_utils.view.ktx.getScreenPoint

internal class MediaPickerMenuClickListener(
    private val fragment: MediaPickerBottomSheetDialogFragment,
    private val mode: Int,
) : View.OnClickListener {

    /**
     * Null until the first popup opens. After that it holds the most recent window, which may
     * already be dismissed; isShowing decides whether a click closes it or opens a new one.
     */
    private var folderWindow: PopupWindow? = null

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val folder = MediaPickerBottomSheetDialogFragment.allFilesFolder
                fragment.dismiss()
            }
            else -> {
                // The `!!` throws if the fragment's view binding is gone, so this branch needs the
                // fragment's view to be alive.
                val binding = fragment.binding!!
                val anchor = binding.mediaPickerHeader.folderCardView
                val location = anchor.getScreenPoint()
                // The point is 3dp left of the card's screen x and 8dp below its bottom edge. For
                // example, a card at (100, 200) with height 80px at density 2 gives (94, 296).
                val displayPoint = Point(
                    location.x - 3.dpToPxInt(fragment.requireContext()),
                    location.y + anchor.height + 8.dpToPxInt(fragment.requireContext())
                )
                val rootView = fragment.requireView()
                // The order is fixed: native gallery first, the fragment's folders in their own
                // order, and all files last. The same list also feeds the adapter.
                val folders = listOf(MediaPickerBottomSheetDialogFragment.nativeGalleryFolder) +
                        (fragment.folders + listOf(MediaPickerBottomSheetDialogFragment.allFilesFolder))
                val menu = MediaPickerFolderMenu(
                    anchorView = rootView,
                    point = displayPoint,
                    folders = ArrayList(folders),
                    sheetListener = BottomSheetInsetsListener(fragment)
                )

                val shownWindow = folderWindow
                // A tap while the folder popup is showing closes it instead of opening a second
                // one.
                if (shownWindow != null && shownWindow.isShowing) {
                    shownWindow.dismiss()
                } else {
                    // The container is inflated with no parent because the PopupWindow, not the
                    // fragment's layout, hosts it.
                    if (menu.container == null) {
                        menu.container = LayoutInflater.from(rootView.context)
                            .inflate(R.layout.widget_media_picker_menu, null) as FrameLayout
                    }
                    // The list is found by android.R.id.list. If the layout lacks that id, the
                    // adapter is still stored on the menu but is not attached to any view.
                    val recyclerView = menu.container?.findViewById<RecyclerView>(android.R.id.list)
                    if (menu.adapter == null) {
                        val adapter = menu.MenuAdapter(ArrayList(folders))
                        menu.adapter = adapter
                        recyclerView?.adapter = adapter
                    }

                    val window = PopupWindow(
                        menu.container,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    window.elevation = 8.dpToPxInt(rootView.context).toFloat()
                    // Focusable plus outside-touchable means a tap outside the popup closes it.
                    // INPUT_METHOD_NOT_NEEDED keeps the popup clear of the soft keyboard.
                    window.isFocusable = true
                    window.isClippingEnabled = true
                    window.isOutsideTouchable = true
                    window.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
                    window.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
                    window.animationStyle = R.style.osnova_theme_preview_animation
                    window.contentView?.isFocusableInTouchMode = true
                    window.setOnDismissListener(FeedSortingDismissListener(1))

                    // Shift the menu to the left when it opens on the right half of the screen
                    val right = rootView.right
                    var x = displayPoint.x
                    // The comparison uses half of rootView.right. For example, with right = 1080
                    // and x = 600 at density 2, x becomes 600 - 330 = 270.
                    if (x > right / 2) {
                        x -= 165.dpToPxInt(rootView.context)
                    }
                    // With TOP|START gravity, x and y are offsets from the top-left corner,
                    // matching the screen point computed above.
                    window.showAtLocation(rootView, Gravity.TOP or Gravity.START, x, displayPoint.y)
                    // The window is stored on the menu and on this listener so a later click can
                    // detect it and dismiss it.
                    menu.popupWindow = window
                    folderWindow = window
                }
            }
        }
    }
}
