/*
 * Hosts the bookmarks screen: a toolbar with back, title and sort icon, and one child fragment in
 * R.id.container chosen by bookmark type. Once the view exists, three coroutines collect the view
 * model's flows while the view is at least STARTED. The type flow swaps the child fragment. The
 * toolbar flow rewrites the title and the sort icon colour and redraws the toolbar. The menu flow
 * pops up a contextual menu whose choices go back to the view model. The view binding lives only
 * between onCreateView and onDestroyView.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.bookmarks.view.BookmarksViewClickHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarAnyTextItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.core_utils.view.ktx.getScreenPoint
import ru.galnelio.osnova.databinding.FragmentBookmarksContainerBinding
import ru.galnelio.osnova.mvvm.fragment.bookmarks.container.model.BookmarkType
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks.BookmarksFragment
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks.BookmarksViewModel
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions.BookmarkReactionsFragment
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu

@AndroidEntryPoint(Fragment::class)
class BookmarksContainerFragment : Hilt_BookmarksContainerFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! use assumes the view
     * exists, so touching it outside that window throws.
     */
    private var binding: FragmentBookmarksContainerBinding? = null

    /**
     * Scoped to this fragment rather than its view, so it outlives view recreation while the
     * fragment stays alive.
     */
    val viewModel by viewModels<BookmarksContainerViewModel>()

    @Inject
    lateinit var systemBarSettings: SystemBarSettings

    private val backItem = ToolbarIconItem(
        ToolbarIconItem.Data(
            res = R.drawable.osnova_theme_ic_back,
            buttonIconColor = Color.Resource(R.color.icon_default),
            position = ToolbarItem.Position.LEFT,
            listener = { requireActivity().onBackPressedDispatcher.onBackPressed() }
        )
    )

    /**
     * Replaced through copy whenever toolbarInfoFlow emits; updateToolbar always reads the current
     * value.
     */
    private var titleData = ToolbarAnyTextItem.Data(
        text = Text.Resource(R.string.title_favorites),
        position = ToolbarItem.Position.LEFT
    )

    /**
     * Replaced with a recoloured copy on each toolbar info emission, and the listener carries over
     * through copy.
     */
    private var sortData = ToolbarIconItem.Data(
        res = R.drawable.ic_sort,
        buttonIconColor = Color.Resource(R.color.icon_default),
        position = ToolbarItem.Position.RIGHT,
        // The type menu opens below the sort icon.
        listener = BookmarksViewClickHandler(this, 1)
    )

    private fun updateToolbar() {
        // Rebuilds the whole item set on each call, wrapping the current title and sort data in
        // fresh items, so call it only while the binding is set.
        binding!!.toolbar.setItems(backItem, ToolbarAnyTextItem(titleData), ToolbarIconItem(sortData))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBookmarksContainerBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Drops the binding so the destroyed view hierarchy is not held while the fragment object
        // lives on.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        WCompatUtil.Builder(view, binding!!.root, binding!!.toolbar).apply()
        systemBarSettings.showSystemBars()

        updateToolbar()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts on each return to STARTED and is cancelled when the view
            // lifecycle falls below it, so these collectors stop before onDestroyView nulls the
            // binding.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.typeFlow.collect { type ->
                        val tag = type.name
                        // The type's name is the fragment tag, and the chosen type's fragment
                        // replaces the shown one. Recreating the view with the child fragment
                        // restored adds nothing new.
                        if (childFragmentManager.findFragmentByTag(tag) == null) {
                            val fragmentTransaction = childFragmentManager.beginTransaction().apply {
                                // Fades in and out when a type is shown; the zero pop animations
                                // mean none plays on pop.
                                setCustomAnimations(
                                    R.anim.fade_in,
                                    R.anim.fade_out,
                                    0,
                                    0
                                )
                            }
                            // ALL, POSTS and COMMENTS share BookmarksFragment with a matching
                            // section argument, while REACTIONS gets its own fragment with no
                            // arguments. For example, POSTS is tagged "POSTS" and its arguments
                            // hold Section.POSTS.
                            when (type) {
                                BookmarkType.ALL -> fragmentTransaction.addSectionFragment(type, BookmarksViewModel.Section.ALL)
                                BookmarkType.POSTS -> fragmentTransaction.addSectionFragment(type, BookmarksViewModel.Section.POSTS)
                                BookmarkType.COMMENTS -> fragmentTransaction.addSectionFragment(type, BookmarksViewModel.Section.COMMENTS)
                                BookmarkType.REACTIONS -> fragmentTransaction.replace(R.id.container, BookmarkReactionsFragment::class.java, null, type.name)
                            }
                            fragmentTransaction.commit()
                        }
                    }
                }
                launch {
                    viewModel.toolbarInfoFlow.collect {
                        titleData = titleData.copy(text = Text.Resource(it.titleRes))
                        sortData = sortData.copy(
                            buttonIconColor = Color.Resource(it.colorRes)
                        )
                        updateToolbar()
                    }
                }
                launch {
                    viewModel.menuData.collect {
                        // A new menu is built for each emission, anchored on the root view, and
                        // shown at the emitted point with the emitted items.
                        val menu = OsnovaMenu(binding!!.root)
                        menu.onItemSelected = viewModel::onContextualMenuItemClicked
                        menu.show(it.point, it.items)
                    }
                }
            }
        }
    }

    // Adds the bookmarks list for the given section, tagged with the bookmark type
    private fun FragmentTransaction.addSectionFragment(type: BookmarkType, section: BookmarksViewModel.Section) {
        // replace removes whatever child sits in R.id.container, so only one list is shown at a
        // time; the section travels in the arguments under the key "section".
        replace(R.id.container, BookmarksFragment::class.java, bundleOf("section" to section), type.name)
    }
}
