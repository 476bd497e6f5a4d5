/*
 * Shows a screen that lists subsite rules. The view is inflated into a binding, the toolbar gets a
 * back icon and a title, and the recycler is bound to one adapter. While the view is at least
 * STARTED, three coroutines collect the view model's items, snackbars and loading flows. They feed
 * the adapter, a snackbar and the progress bar. The binding is shared by onCreateView,
 * onViewCreated and the collectors, and onDestroyView clears it, so it may only be read while a
 * view exists.
 */
package ru.galnelio.osnova.mvvm.fragment.subsiteRules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.ktx.showSnackbarWithDefaultDuration
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarTextItem
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.databinding.FragmentSubsiteRulesBinding
import ru.galnelio.osnova.ktx.handleBackPress
import ru.galnelio.osnova.mvvm.model.subsiteRules.SubsiteRulesViewModel

class SubsiteRulesFragment : Hilt_SubsiteRulesFragment() {

    /**
     * Hilt injects this field when the fragment attaches, so it is set by the time onViewCreated
     * runs.
     */
    @Inject
    lateinit var systemBarSettings: SystemBarSettings
    private val viewModel: SubsiteRulesViewModel by viewModels()
    /**
     * Non-null only between onCreateView and onDestroyView; every !! read below relies on that
     * window.
     */
    var binding: FragmentSubsiteRulesBinding? = null
    /**
     * The listener looks up the nav controller only when tapped, so building this item at fragment
     * construction, before there is a view or host, does not fail.
     */
    private val backItem = ToolbarIconItem(
        ToolbarIconItem.Data(
            res = R.drawable.osnova_theme_ic_back,
            buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
            position = ToolbarItem.Position.LEFT,
            listener = { findNavController().navigateUp() }
        )
    )
    private val titleItem = ToolbarTextItem(
        ToolbarTextItem.Data(
            textRes = R.string.subsite_rules_title,
            position = ToolbarItem.Position.LEFT
        )
    )
    /**
     * Created once per fragment instance and attached again to each new recycler when the view is
     * recreated.
     */
    private val adapter: ListAdapter by lazy {
        ListAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleBackPress()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return FragmentSubsiteRulesBinding
            .inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        systemBarSettings.hideSystemBars()
        binding!!.apply {
            WCompatUtil.Builder(
                view = view,
                bottomView = root,
                topView = toolbar
            ).apply()
            toolbar.setItems(backItem, titleItem)
            // Tapping the toolbar scrolls the list back to the first item.
            toolbar.setOnClickListener {
                binding!!.recycler.smoothScrollToPosition(0)
            }
            recycler.adapter = adapter
        }

        // repeatOnLifecycle cancels these collectors when the view falls below STARTED and
        // restarts them on return, so updates never reach a stopped view and binding is still set
        // when they run.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.items.collect {
                        adapter.setItems(it)
                    }
                }
                launch {
                    viewModel.snackbars.collect {
                        showSnackbarWithDefaultDuration(items = it, anchorId = null)
                    }
                }
                launch {
                    viewModel.loading.collect {
                        // true shows the progress bar, and false hides it with GONE so it takes no
                        // layout space.
                        binding!!.progressBar.visibility =
                            if (it) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views so the fragment, which can outlive its view on the back stack, keeps no
        // stale references.
        binding = null
    }
}
