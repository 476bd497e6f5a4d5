/*
 * Serves the picker sheet fragment in two roles: it pads the sheet's list above the system bars
 * whenever window insets are applied, and it handles the camera list item's click by notifying the
 * fragment's listener and closing the sheet.
 */
package ru.galnelio.feature_mediapicker_impl

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.feature_mediapicker_impl.listitem.MediaPickerCameraListItem

class BottomSheetInsetsListener(
    val fragment: MediaPickerBottomSheetDialogFragment
) : OnApplyWindowInsetsListener, MediaPickerCameraListItem.Listener {
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        val insets = compat.getInsets(WindowInsetsCompat.Type.systemBars())

        val context = fragment.requireContext()
        // Bottom padding becomes the system bars' bottom inset plus this extra amount, so the last
        // rows stay clear of the bars.
        val extraPadding = 35.dpToPxInt(context)

        // binding is forced non-null, so insets may only be applied while the fragment's view
        // binding exists.
        val list = fragment.binding!!.list
        list.setPadding(
            list.paddingLeft,
            list.paddingTop,
            list.paddingRight,
            insets.bottom + extraPadding
        )

        // The insets are passed on exactly as they were received.
        return compat
    }

    override fun onClick() {
        fragment.listener?.onCameraClick()
        // The listener is called before the sheet is dismissed.
        fragment.dismiss()
    }
}
