/*
 * Click handler for the video attach button that opens the fragment's video attach menu, or shows
 * an error toast when attachments are already at the limit.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.view.View
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.toastResource
import ru.galnelio.osnova.view.widget.AttachButton

private class AddVideoClickListener(
    private val button: AttachButton,
    private val fragment: CommentNewFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A count of 2 or more blocks the menu, while a count of 1 still opens it.
        if (fragment.bindingOf.attachList.attachesCount >= 2) {
            button.toastResource(R.string.comment_file_add_error_max)
        } else {
            fragment.showAttachMenu(fragment.createVideoMenuOf)
        }
    }

}
