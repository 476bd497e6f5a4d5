/*
 * Shows a code snippet in a scroll view: short and tappable in feeds, full length inside an entry.
 * setData sets the text, caps the lines and the height, and then installs a gesture detector for
 * long press and single tap.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.WidgetBlockCodeBinding
import ru.galnelio.osnova.view.widget.blocks.base.BlockView
import ru.galnelio.osnova.view.widget.gestures.GestureListener

class CodeBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BlockView<CodeBlockView.Data>(context, attrs) {

    private val binding = WidgetBlockCodeBinding
        .inflate(LayoutInflater.from(context), this, true)

    private val maxHeight = context.resources.getDimensionPixelSize(R.dimen.code_block_view_max_height)

    init {
        BlockView.applyDebugFeatures(binding.root)
    }

    override fun setData(data: Data) {
        super.setData(data)
        val codeText = binding.codeText
        val scrollView = binding.scrollView

        codeText.text = blockData.code
        // Outside an entry at most 8 lines show. For example, a 12-line snippet is cut to 8 and
        // its scroll view takes the fixed maxHeight, while a 3-line one wraps its content.
        codeText.maxLines = if (data.inEntry) Integer.MAX_VALUE else 8

        scrollView.layoutParams.height = if (codeText.lineCount >= 8) maxHeight else ViewGroup.LayoutParams.WRAP_CONTENT

        val gestureDetector = GestureDetector(context, object : GestureListener {
            override fun onLongPress(e: MotionEvent) {
                data.listener?.onCodeLongClick(blockData.code.orEmpty())
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                if (!data.inEntry) {
                    data.onClick(binding.scrollView)
                }
                return false
            }
        })
        // Each setData replaces the old detector with a new one. The touch listener returns the
        // detector's result, so the scroll view still handles any event the detector reports as
        // unhandled.
        scrollView.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
    }

    data class Data(
        val code: String?,
        val inEntry: Boolean = false,
        val onClick: (View) -> Unit = { },
        val listener: Listener?,
    )

    interface Listener {
        fun onCodeLongClick(value: String)
    }

}
