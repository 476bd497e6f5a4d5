/*
 * Handles the image attach button. When the fragment's attachment list reports full, it shows a
 * max-files toast. Otherwise it opens a bottom sheet with the image menu items the fragment
 * builds.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.view.View
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.toast
import ru.galnelio.osnova.view.widget.AttachButton

internal class AttachImageClickListener(
    private val button: AttachButton,
    private val fragment: EntryNewFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.binding.attachesList.isFull()) {
            button.toast(R.string.comment_file_add_error_max)
        } else {
            fragment.showBottomSheet(fragment.buildImageMenuItems())
        }
    }
}
