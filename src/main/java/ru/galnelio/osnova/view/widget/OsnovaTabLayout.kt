/*
 * Extends TabLayout so each tab shows a single-line custom text view whose typeface marks the
 * selection. addTitledTab builds that view with id android.R.id.text1, and the selection listener
 * registered in init finds the text by that id to switch between Roboto-Medium for the selected
 * tab and the default typeface for the others.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.util.dpToPx
import ru.galnelio.osnova.util.helper.TypeFaceHelper

class OsnovaTabLayout(context: Context, attrs: AttributeSet?)
    : TabLayout(context, attrs) {

    init {
        // Tabs without a custom view, or whose custom view lacks the text1 id, are skipped by the
        // safe calls and keep their typeface.
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                tab?.customView?.findViewById<MaterialTextView>(android.R.id.text1)
                    ?.typeface = TypeFaceHelper.loadTypeface(context, "Roboto-Medium.ttf")
            }

            override fun onTabUnselected(tab: Tab?) {
                tab?.customView?.findViewById<MaterialTextView>(android.R.id.text1)
                    ?.typeface = Typeface.DEFAULT
            }

            override fun onTabReselected(tab: Tab?) {

            }
        })
    }

    /**
     * Inserts a tab at position and returns this layout so calls can be chained; the typeface is
     * chosen up front so a tab added as selected starts bold even if the listener does not run for
     * it.
     */
    fun addTitledTab(
        position: Int,
        title: String,
        selected: Boolean
    ): OsnovaTabLayout {
        val textView = MaterialTextView(context).apply {
            // The listener in init locates the title by this id, so changing it stops the
            // selected-tab typeface switch.
            id = android.R.id.text1
            text = title
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.osnova_theme_skins_TextPrimaryDefault
                )
            )
            lineHeight = dpToPx(26, context)
            setLines(1)
            maxLines = 1
            isSingleLine = true
            typeface = if (selected) {
                TypeFaceHelper.loadTypeface(context, "Roboto-Medium.ttf")
            } else {
                Typeface.DEFAULT
            }
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // The plain text is set on the tab as well as shown in the custom view, so the tab still
        // carries its title apart from its view.
        val tab = newTab().setText(title)
        tab.customView = textView
        addTab(tab, position, selected)
        getTabAt(position)?.customView = textView
        return this
    }
}
