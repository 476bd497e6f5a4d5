/*
 * Fades in the subsite screen's collapsed toolbar as its app bar scrolls. On each offset change it
 * allows pull-to-refresh only when the bar is fully expanded. It then turns the offset into an
 * alpha from 0 to 1 and applies that alpha to the toolbar cover, the toolbar background and the
 * title text. The same pass sets the navigation bar's light flag and, in a light theme only,
 * blends the back and menu icon tints. It reads the fragment's binding and toolbar items on every
 * call, so the fragment's view must exist while the listener is attached.
 */
package app.subsite

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import androidx.core.graphics.ColorUtils
import com.google.android.material.appbar.AppBarLayout
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.databinding.WidgetToolbarIconBinding
import ru.galnelio.core_common.databinding.WidgetToolbarTextBinding
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarAnyTextItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_utils.window.ktx.setLightNavigationBar
import ru.galnelio.osnova.mvvm.subsite.SubsiteFragment

class SubsiteAppBarListener(
    val fragment: SubsiteFragment
) : AppBarLayout.OnOffsetChangedListener {

    /**
     * verticalOffset is 0 when the bar is fully expanded and grows more negative as it collapses.
     */
    override fun a(verticalOffset: Int) {
        val defaultSizePx = SubsiteFragment.defaultSizePx

        // The !! throws if the fragment's view has been destroyed while this listener is still
        // attached.
        val binding = fragment.binding!!

        // Enable or disable SwipeRefreshLayout
        val isFullyExpanded = verticalOffset == 0
        // The property is written only when it changes, which avoids a redundant set on every
        // scroll frame.
        if (isFullyExpanded != binding.swipeRefreshLayout.isEnabled) {
            binding.swipeRefreshLayout.isEnabled = isFullyExpanded
        }

        // Offset shifted by half of the toolbar height
        val childOffset = binding.toolbar.height / 2
        // With a 112 px toolbar, childOffset is 56. Offsets from 0 down to -56 give 0, and -80
        // gives -24, so the fade starts only after half the toolbar height has scrolled.
        val offset = if (verticalOffset > (childOffset * -1)) {
            0
        } else {
            verticalOffset + childOffset
        }

        // offset is zero or negative, and the fade is complete once it reaches -defaultSizePx. For
        // example, defaultSizePx 100 with offset -25 gives alpha 0.25. A defaultSizePx of 0 makes
        // this always true, so the division is never reached with zero.
        val isCompletelyExpanded = offset <= -defaultSizePx
        val alpha = if (isCompletelyExpanded) {
            1.0f
        } else {
            offset / -defaultSizePx.toFloat()
        }

        // Change navigation bar color
        val isDarkTheme = fragment.requireActivity().resources.getBoolean(R.bool.osnova_theme_is_dark_theme)
        // The flag is false only in a light theme once the toolbar has fully faded in.
        val lightNavbar = isDarkTheme || !isCompletelyExpanded
        fragment.activity?.window?.let {
            it.setLightNavigationBar(lightNavbar)
        }

        // Toolbar animation
        binding.toolbarCover.alpha = alpha

        val toolbarBackgroundColor = fragment.requireContext().getColor(R.color.osnova_theme_skins_BgContentDefault)
        // (255 * alpha).toInt() turns alpha 0.5 into 127, the 0 to 255 value passed along with the
        // theme background colour.
        binding.toolbar.background = ColorDrawable(ColorUtils.e(toolbarBackgroundColor, (255 * alpha).toInt()))

        // WidgetToolbarText
        val titleItem = binding.toolbar.findItem(fragment.titleItemData.id) as ToolbarAnyTextItem?
        (titleItem?.binding as WidgetToolbarTextBinding?)?.textView?.alpha = alpha

        // Icon tints change only in a light theme, and in a dark theme they keep whatever tint
        // they already have.
        if (!isDarkTheme) {
            val iconColorAlpha = 100 * alpha
            if (iconColorAlpha.toInt() >= 0) {
                val iconColor = ColorUtils.b(
                    alpha,
                    fragment.requireContext().getColor(android.R.color.white),
                    fragment.requireContext().getColor(android.R.color.black),
                )
                // Items are looked up by id on each call, and a missing item yields null, so its
                // tint is skipped.
                val backItem = fragment.binding!!.toolbar.findItem(fragment.backItemData.id) as ToolbarIconItem?
                (backItem?.binding as WidgetToolbarIconBinding?)?.buttonIcon?.imageTintList = ColorStateList.valueOf(iconColor)
                val menuItem = fragment.binding!!.toolbar.findItem(fragment.menuItemData.id) as ToolbarIconItem?
                (menuItem?.binding as WidgetToolbarIconBinding?)?.buttonIcon?.imageTintList = ColorStateList.valueOf(iconColor)
            }
        }
    }
}
