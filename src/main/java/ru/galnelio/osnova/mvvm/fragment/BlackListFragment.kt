/*
 * Shows the blacklist as a list under a toolbar whose single menu action switches between editing
 * and saving. onViewCreated binds the layout, sets margins from system-bar insets, attaches the
 * adapter, then collects the view model's flows: item lists go to the adapter, click and mute
 * events navigate elsewhere, errors become toasts, and edit-mode changes rebuild the menu. The
 * binding exists only between onViewCreated and onDestroyView, and getBinding throws outside that
 * span. The toolbar's listener is fed by list scrolling and is expanded on resume and collapsed on
 * back.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.adapter.OsnovaListAdapter
import ru.galnelio.osnova.adapter.paging.PagingItemDecoration
import ru.galnelio.osnova.databinding.FragmentLceBinding
import ru.galnelio.osnova.ktx.launchWhenCreated
import ru.galnelio.osnova.ktx.setWindowInsetsListener
import ru.galnelio.osnova.ktx.toast
import ru.galnelio.osnova.mvvm.model.BlacklistModel
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.LCEView

class BlackListFragment : Hilt_BlackListFragment(R.layout.fragment_lce) {

    private val viewModel by viewModels<BlacklistModel>()

    private var binding: FragmentLceBinding? = null
    /**
     * Throws a NullPointerException before onViewCreated or after onDestroyView, when binding is
     * null.
     */
    private fun getBinding() = binding!!

    private val osnovaAdapter by lazy { OsnovaListAdapter() }

    private fun refreshToolbarMenu() {
        getBinding().toolbar.run {
            clearMenu()
            addMenuItem(Menu.NONE, DrawableHelper.getTintedDrawable(
                requireContext(),
                if (viewModel.getEditMode().value) R.drawable.osnova_theme_ic_nav_check
                else R.drawable.osnova_theme_ic_nav_edit,
                R.color.osnova_theme_skins_ButtonPrimaryDefault)
            ) {
                // Edit mode is read at click time, so one menu item both enters edit mode and
                // saves; the icon is swapped when the edit-mode flow emits.
                if (viewModel.getEditMode().value) viewModel.save()
                else viewModel.edit()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Reads the field instead of getBinding so a back press with no view returns false instead
        // of throwing.
        return if (binding != null && binding!!.toolbar.listener.isExpanded) {
            getBinding().recyclerView.scrollToPosition(0)
            getBinding().toolbar.listener.collapse()
            // Returning true consumes the back press; false leaves it to the caller.
            true
        } else {
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached before binding is cleared, because the lazy adapter lives as long as the
        // fragment while the RecyclerView goes away with the view.
        osnovaAdapter.stopScrolling()
        getBinding().recyclerView.run {
            clearOnScrollListeners()
            adapter = null
        }
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the toolbar is expanded again after returning from a screen
        // opened here.
        getBinding().toolbar.listener.expand()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentLceBinding.bind(view).apply {

            root.setWindowInsetsListener { v, insets ->
                (v.layoutParams as ViewGroup.MarginLayoutParams)
                    .bottomMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                insets
            }

            toolbar.run {
                // Pushes the toolbar below the status bar
                setWindowInsetsListener { v, insets ->
                    val resourceId = requireContext().resources
                        .getIdentifier("status_bar_height", "dimen", "android")

                    (v.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        if (resourceId > 0) requireContext().resources.getDimensionPixelSize(resourceId)
                        else 0
                    insets
                }
                setNavigationIcon(DrawableHelper.getTintedDrawable(
                    requireContext(),
                    R.drawable.osnova_theme_ic_nav_back,
                    R.color.osnova_theme_skins_ButtonPrimaryDefault))
                setNavigationIconClickListener {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                setTitleRes(R.string.blacklist)
            }

            lceView.run {
                setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.osnova_theme_skins_BgContentDefault))
                setState(LCEView.State.Content())
            }

            // Pull-to-refresh is off; the list changes only through the items flow.
            swipeRefreshLayout.isEnabled = false

            recyclerView.run {
                adapter = osnovaAdapter
                itemAnimator = null

                // Scroll events reach the same toolbar listener that onBackPressed and onResume
                // drive.
                addOnScrollListener(toolbar.listener)
                addItemDecoration(PagingItemDecoration(requireContext()))

            }
        }

        refreshToolbarMenu()

        // Tied to the view's lifecycle scope, so collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // collectLatest drops work for an older list as soon as a newer one arrives.
            viewModel.getItemsFlow().collectLatest {
                osnovaAdapter.submitList(it, true)
            }
        }

        viewModel.getLinkClicks().onEach {
            // The value emitted by the click flow is passed as the "mode" argument.
            refreshToolbarMenu()
            // A destination of the navigation host this screen is in: showFragment hands it to no parent there.
            findNavController().navigate(R.id.blackListSearch, bundleOf("mode" to it))
        }.launchWhenCreated(viewLifecycleOwner.lifecycleScope)

        viewModel.getKeywordMuteFlow().onEach {
            findNavController().navigate(GraphsDirections.toSearchHashtag(it))
        }.launchWhenCreated(viewLifecycleOwner.lifecycleScope)

        viewModel.getSubsiteMuteFlow().onEach {
            findNavController().navigate(GraphsDirections.toSubsite(it))
        }.launchWhenCreated(viewLifecycleOwner.lifecycleScope)

        viewModel.getErrors().onEach {
            toast(it)
        }.launchWhenCreated(viewLifecycleOwner.lifecycleScope)

        viewModel.getEditMode().onEach {
            refreshToolbarMenu()
        }.launchWhenCreated(viewLifecycleOwner.lifecycleScope)

        // The observer does nothing; registering it only keeps this LiveData observed while the
        // view is active.
        viewModel.getMediator().observe(viewLifecycleOwner, Observer<Boolean> { })

    }
}
