/*
 * FrameLayout container that adds no behaviour of its own.
 */
package ru.galnelio.osnova.view.widget.game

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class GameArena : FrameLayout {

    /**
     * XML inflation calls this two-argument form, which passes style 0, meaning no default style
     * attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_STYLE)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    companion object {
        private const val DEFAULT_STYLE = 0
    }

}
