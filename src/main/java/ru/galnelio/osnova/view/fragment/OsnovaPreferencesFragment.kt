/*
 * Base preferences screen that binds a shared layout and pads the root and toolbar by the
 * navigation and status bar insets. It also gives the toolbar a tinted back icon and shows a
 * toolbar divider only while the content is scrolled away from the top. Subclasses fill the screen
 * through setBlocks, which adds views only while a binding exists. The binding exists from
 * onViewCreated until onDestroyView. Back presses go through the activity dispatcher, where
 * onCreate registers a callback that runs goBack.
 */
package ru.galnelio.osnova.view.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import java.util.ArrayList
import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_utils.drawable.DrawableHelper
import ru.galnelio.core_utils.view.ktx.doOnApplyWindowInsets
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.databinding.FragmentPreferencesBinding
import ru.galnelio.osnova.ktx.addBackPressedCallback
import ru.galnelio.osnova.ktx.goBack
import ru.galnelio.osnova.view.widget.preference.PreferenceBlock

abstract class OsnovaPreferencesFragment : BaseFragment(R.layout.fragment_preferences) {
    /**
     * Injected before use; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var preferenceStorage: PreferenceStorage

    /**
     * Non-null only from onViewCreated until onDestroyView, so no view tree is held after the view
     * is destroyed.
     */
    var binding: FragmentPreferencesBinding? = null
    /**
     * Read once in onViewCreated for the toolbar title; changing it afterwards does not update a
     * toolbar already on screen.
     */
    var title: String? = null

    var items = ArrayList<DifferListItem>()

    /**
     * Holds the blocks from the last setBlocks call, without nulls, even when no view existed to
     * show them.
     */
    var preferenceBlocks: List<PreferenceBlock> = emptyList()

    /** Replaces the shown blocks in order; null blocks are left out. */
    fun setBlocks(vararg blocks: PreferenceBlock?) {
        preferenceBlocks = blocks.filterNotNull()
        // With no binding this does nothing, and the blocks are only kept in preferenceBlocks.
        binding?.preferencesList?.run {
            removeAllViews()
            preferenceBlocks.forEach { addView(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addBackPressedCallback { goBack() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentPreferencesBinding.bind(view)
        // The padding is captured once so each insets pass adds to the layout's own padding
        // instead of to earlier results. For example, 16px base plus a 48px navigation bar gives
        // 64px on every pass, not 112px on the second.
        val rootPaddingBottom = binding!!.root.paddingBottom
        binding!!.root.doOnApplyWindowInsets { v, insets ->
            v.updatePadding(bottom = rootPaddingBottom + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            insets
        }
        binding!!.apply {
            toolbar.apply {
                // Captured for the same reason as the root padding, so repeated insets passes
                // don't stack the status bar height.
                val toolbarPaddingTop = paddingTop
                doOnApplyWindowInsets { v, insets ->
                    v.updatePadding(top = toolbarPaddingTop + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
                    insets
                }

                setNavigationIcon(
                    DrawableHelper.getTintedDrawable(
                        R.drawable.osnova_theme_ic_nav_back,
                        requireContext(),
                        R.color.osnova_theme_skins_ButtonPrimaryDefault
                    )
                )
                // Goes through the activity dispatcher so the callback registered in onCreate
                // handles it, as it would a system back press.
                setNavigationIconClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
                // Tapping the toolbar scrolls the content back to the top.
                setOnClickListener { scrollView.smoothScrollTo(0, 0) }
                setTitleText(this@OsnovaPreferencesFragment.title)
            }

            stateView.showContent()

            scrollView.setOnScrollChangeListener(object: NestedScrollView.OnScrollChangeListener {
                // Remembers the divider state so setDivider runs only when scrollY crosses zero,
                // not on every scroll event.
                var scrolled = false
                override fun onScrollChange(scrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                    if (scrollView.scrollY > 0 && !scrolled) {
                        scrolled = true
                        binding!!.toolbar.setDivider(true)
                    } else if (scrollView.scrollY == 0 && scrolled) {
                        scrolled = false
                        binding!!.toolbar.setDivider(false)
                    }
                }
            })
        }
    }

}
