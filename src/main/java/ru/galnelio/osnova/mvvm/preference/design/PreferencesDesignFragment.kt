/*
 * Shows the design settings screen: a toolbar with back and title items above a RecyclerView list
 * filled from the view model. The view binding exists only between onViewCreated and
 * onDestroyView. While the view is at least STARTED, three coroutines collect the view model's
 * list items, navigation targets and toast messages, and each navigation target becomes a
 * NavController call. Screen time is tracked with the view model acting as the analytics delegate.
 */
package ru.galnelio.osnova.mvvm.preference.design

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarTextItem
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.databinding.FragmentDesignBinding
import ru.galnelio.osnova.ktx.handleBackPress
import ru.galnelio.osnova.ktx.navigateToId
import ru.galnelio.osnova.ktx.navigateWithOptions
import ru.galnelio.osnova.view.activity.OsnovaActivity

@AndroidEntryPoint(Fragment::class)
class PreferencesDesignFragment : Hilt_PreferencesDesignFragment(R.layout.fragment_design) {
    /**
     * Nulled in onDestroyView so the fragment keeps no reference to a destroyed view hierarchy
     * while it sits on the back stack.
     */
    private var binding: FragmentDesignBinding? = null
    private val viewModel by viewModels<PreferencesDesignViewModel>()
    /**
     * Lazy, so one adapter is built on first use and outlives view recreation; items set earlier
     * stay in it until the collector delivers a new list.
     */
    private val adapter = lazy { ListAdapter() }

    private val titleItem = ToolbarTextItem.Data(
        textRes = R.string.settings_design_title,
        position = ToolbarItem.Position.MIDDLE
    )

    private val backItem = ToolbarIconItem.Data(
        res = R.drawable.osnova_theme_ic_back,
        buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
        position = ToolbarItem.Position.LEFT,
        listener = { handleBackPress() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleBackPress()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentDesignBinding.bind(view).also {
            WCompatUtil.Builder(view, it.recycler, it.toolbar).apply()

            it.toolbar.setItems(
                ToolbarIconItem(backItem),
                ToolbarTextItem(titleItem)
            )

            it.recycler.adapter = adapter.value
            it.recycler.layoutManager = LinearLayoutManager(requireContext())
        }

        (requireActivity() as? Main)?.getBottomNavBar()?.isVisible = true

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarted on return,
            // so navigation or toast events emitted while stopped are not handled here.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own child coroutine because collect suspends until cancelled,
                // so collecting them one after another would never reach the later flows.
                launch {
                    viewModel.preferenceItems.collect {
                        adapter.value.setItems(it)
                    }
                }

                launch {
                    viewModel.navigation.collect {
                        findNavController().apply {
                            // ById navigates to a destination id with its arguments,
                            // ByNavDirections follows generated directions with the given options
                            // builder, and Back pops the current entry.
                            when (val screen: ScreenData = it) {
                                is ScreenData.ById -> navigateToId(
                                    args = screen.args,
                                    screenId = screen.id
                                )
                                is ScreenData.ByNavDirections -> navigateWithOptions(
                                    directions = screen.navDirections,
                                    navOptionsBuilder = screen.navOptions
                                )
                                ScreenData.Back -> popBackStack()
                            }
                        }
                    }
                }

                launch {
                    // The safe cast means a toast is silently dropped if the host activity is not
                    // an OsnovaActivity.
                    viewModel.toasts.collect {
                        (activity as? OsnovaActivity)?.showToast(it)
                    }
                }
            }
        }

        // Runs on every onViewCreated, so it is set up again each time the view is recreated, for
        // example on return from the back stack.
        setupScreenTimeSpentDelegate(
            delegate = viewModel,
            screen = ScreenTimeSpentKey.Settings
        )
    }
}
