/*
 * Fills a vertical LinearLayout with repeated copies of one fixed layout, picked by a sealed Type
 * that maps each case to a layout resource. The caller passes a Type, a count and a spacing.
 * populate rebuilds the children from scratch on each call and puts a top margin between the
 * copies.
 */
package ru.galnelio.osnova.view.widget.mock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import ru.artrobot.siliconrus.R

class StaticMockView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {
    /**
     * Runs after the LinearLayout constructor has read its attributes, so the copies always stack
     * vertically, even when the XML asks otherwise.
     */
    init {
        orientation = LinearLayout.VERTICAL
    }

    sealed class Type(val layoutRes: Int) {
        data object Blog : Type(R.layout.widget_static_mock_blog)
        data object Comment : Type(R.layout.widget_static_mock_comment)
        data object Notification : Type(R.layout.widget_static_mock_notification)
        data object Post : Type(R.layout.widget_static_mock_post)
        data object PostDraft : Type(R.layout.widget_static_mock_post_draft)
        data object Subsite : Type(R.layout.widget_static_mock_subsite)
        data object SubsiteBlock : Type(R.layout.widget_static_mock_subsite_block)
        data object TitleBlock : Type(R.layout.widget_static_mock_title_block)
    }

    /**
     * Existing children are cleared first, so repeated calls replace the copies rather than append
     * to them. With count 3 and margin 8, the top margins are 0, 8 and 8. A count of zero or less
     * leaves the view empty.
     */
    fun populate(type: Type, count: Int = 1, margin: Int = 0) {
        removeAllViews()
        for (i in 0 until count) {
            val view = LayoutInflater.from(context).inflate(type.layoutRes, null, false)
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            params.topMargin = when (i) {
                0 -> 0
                else -> margin
            }
            view.layoutParams = params
            addView(view)
        }
    }
}
