/*
 * A TabLayout whose tabs are custom single-line text views, coloured by selection state.
 * addTitleTab builds a text view with id text1, and the listener set up in the constructor finds
 * each tab's view by that id to switch it between the primary and secondary text colours. A tab's
 * initial colour comes from the selectedTab argument. In the layout editor three sample tabs are
 * added so the preview has content.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ktx.spToPx
import ru.galnelio.osnova.util.helper.TypeFaceHelper

class OsnovaHomeTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  TabLayout(
    context,
    attrs,
  ) {

  init {
    addOnTabSelectedListener(object : OnTabSelectedListener {
      override fun onTabSelected(tab: Tab) {
        tab.customView?.findViewById<MaterialTextView>(android.R.id.text1)?.setTextColor(ContextCompat.getColor(context, R.color.osnova_theme_skins_TextPrimaryDefault))
      }

      override fun onTabUnselected(tab: Tab?) {
        tab?.customView?.findViewById<MaterialTextView>(android.R.id.text1)?.setTextColor(ContextCompat.getColor(context, R.color.osnova_theme_skins_TextSecondaryDefault))
      }

      override fun onTabReselected(tab: Tab?) {
        // do nothing
      }
    })

    if (isInEditMode) {
      addTitleTab("Title 1", 0, true)
      addTitleTab("Title 2", 1, false)
      addTitleTab("Title 3", 2, false)
    }
  }

  fun addTitleTab(title: String, position: Int, selectedTab: Boolean) {
    val textView = MaterialTextView(context, null).apply {
      // The selection listener looks the view up by this id, so with any other id the colour would
      // not change on tab switches.
      id = android.R.id.text1
      text = title
      // Because the height is MATCH_PARENT, bottom gravity keeps the text on the tab's lower edge.
      gravity = Gravity.BOTTOM or Gravity.START

      // runCatching also catches the error thrown on platforms without the one-argument
      // setTextAppearance and falls back to the older form that takes a context.
      runCatching {
        setTextAppearance(R.style.osnova_theme_Text_3_Regular)
      }.onFailure {
        setTextAppearance(context, R.style.osnova_theme_Text_3_Regular)
      }
      setTextColor(ContextCompat.getColor(context,
        if (selectedTab) R.color.osnova_theme_skins_TextPrimaryDefault
        else R.color.osnova_theme_skins_TextSecondaryDefault
      ))

      setLines(1)
      maxLines = 1
      setSingleLine()

      // Cached typeface, loaded from assets on first use
      val fontName = "Roboto-Medium.ttf"
      // The cache is keyed by file name, so every tab after the first reuses the same Typeface
      // object.
      typeface = TypeFaceHelper.typefaceCache[fontName]
        ?: Typeface.createFromAsset(context.assets, "fonts/$fontName").also {
          TypeFaceHelper.typefaceCache[fontName] = it
        }

      layoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )

      setLastBaselineToBottomHeight(spToPx(22, context))
    }

    newTab().apply {
      setText(title)
      customView = textView
    }.also {
      addTab(it, position, selectedTab)
    }

    getTabAt(position)?.customView = textView
  }
}
