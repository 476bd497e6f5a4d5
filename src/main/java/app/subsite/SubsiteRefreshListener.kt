/*
 * Connects a SubsiteFragment to pull-to-refresh, which forces a view model refresh with true. It
 * also handles layout-parameter updates that move the toolbar below the status bar.
 */
package app.subsite

import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.graphics.Insets
import ru.galnelio.core_utils.view.WCompatUtil.OnLayoutParamsUpdate
import ru.galnelio.osnova.mvvm.subsite.SubsiteFragment
import ru.galnelio.osnova.view.widget.srl.SwipeRefreshLayout2.OnRefreshListener

class SubsiteRefreshListener(val fragment: SubsiteFragment) : OnRefreshListener, OnLayoutParamsUpdate {
    override fun onRefresh() {
        fragment.getViewModel().refresh(true)
    }

    override fun onUpdate(landscape: MarginLayoutParams, vertical: Insets, portrait: Boolean, horizontal: Int, statusBarSize: Int) {
        // Only statusBarSize is used: the toolbar gets it as a top margin and toolbarCover gets it
        // as its height. For example, 72 px moves the toolbar down 72 px over a 72 px cover. Each
        // binding!! throws if binding is null.
        val binding = fragment.binding!!
        val params = binding.toolbar.layoutParams as MarginLayoutParams
        params.setMargins(0, statusBarSize, 0, 0)
        binding.toolbar.layoutParams = params
        val coverParams = fragment.binding!!.toolbarCover.layoutParams as ViewGroup.LayoutParams
        coverParams.height = statusBarSize
        fragment.binding!!.toolbarCover.layoutParams = coverParams
    }
}
