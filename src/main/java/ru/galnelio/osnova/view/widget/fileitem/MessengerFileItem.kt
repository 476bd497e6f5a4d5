/*
 * A FileItem variant for messages with its own layout, drawn at 60dp with 4dp rounded corners.
 */
package ru.galnelio.osnova.view.widget.fileitem

import android.content.Context
import android.util.AttributeSet
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.util.dpToPx

class MessengerFileItem(
    context: Context,
    attrs: AttributeSet? = null
) : FileItem(context, attrs) {

    override fun getFileItemCornerRadius(): Int {
        return 4.dpToPx(context)
    }

    override fun getFileItemSize(): Int {
        return 60.dpToPx(context)
    }

    override fun getFileItemLayoutRes(): Int {
        return R.layout.widget_messenger_file_item
    }
}
