/*
 * Shows the ignored-users settings list and lets the user unmute an entry through a popup menu.
 * onViewCreated binds the view, starts the flow collectors, sets up the toolbar, list and menu,
 * then asks the view model to provide the ignored users. While the view is at least STARTED, the
 * collectors route view model output to four places: list items to the adapter, toast data to the
 * activity, navigation directions to the nav controller, and anchor points to the menu. The
 * binding and the menu exist only between onViewCreated and onDestroyView.
 */
package ru.galnelio.osnova.mvvm.preference.ignoredusers

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarTextItem
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.databinding.FragmentBlockedUsersPreferencesBinding
import ru.galnelio.osnova.ktx.handleBackPress
import ru.galnelio.osnova.ktx.navigateTo
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu

@AndroidEntryPoint(Fragment::class)
class PreferencesBlockedUsersFragment :
    Hilt_PreferencesBlockedUsersFragment(R.layout.fragment_blocked_users_preferences) {

    private var _binding: FragmentBlockedUsersPreferencesBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView, because _binding is null at
     * those times.
     */
    private val binding get() = _binding!!

    private var menu: OsnovaMenu? = null

    val viewModel by viewModels<PreferencesBlockedUsersModel>()

    private val adapter by lazy { ListAdapter() }

    private val titleData = ToolbarTextItem.Data(
        R.string.settings_block_and_hide_blocked_users,
        ToolbarItem.Position.MIDDLE
    )

    /**
     * The back icon navigates up the nav graph rather than finishing the activity.
     */
    private val backButtonData = ToolbarIconItem.Data(
        res = R.drawable.osnova_theme_ic_back,
        buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
        position = ToolbarItem.Position.LEFT,
        listener = { findNavController().navigateUp() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, so it runs once per fragment instance and not on every view
        // recreation.
        handleBackPress()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both references point into the destroyed view hierarchy, so they are dropped here. Any
        // later read of binding would throw.
        menu = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentBlockedUsersPreferencesBinding.bind(view)

        // The collectors only start emitting once the view reaches STARTED, which comes after this
        // method returns. By then the adapter and layout manager are attached.
        setupFlowCollectors()

        setupScreenTimeSpentDelegate(viewModel, ScreenTimeSpentKey.SettingsBans)

        WCompatUtil.Builder(view, binding.list, binding.toolbar).apply()

        binding.toolbar.setItems(
            ToolbarIconItem(backButtonData),
            ToolbarTextItem(titleData)
        )

        binding.list.adapter = adapter
        binding.list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // onDestroyView resets the menu to null, so each new view gets a menu built on that view.
        if (menu == null) {
            menu = OsnovaMenu(view)
        }
        // No item id is passed on, so every selection triggers the same unmute call. The view
        // model decides which user is unmuted.
        menu?.onItemSelected = {
            viewModel.unmuteSubsite()
        }

        viewModel.provideIgnoredUsers()
    }

    private fun setupFlowCollectors() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns.
            // Each flow gets its own launch so one suspended collector cannot block the others.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.listItems.collect { items ->
                        val hasItems = items.size > 1
                        adapter.submitItems(-1, items, true)
                        // The placeholder is hidden as soon as the list holds more than one item
                        binding.emptyPlaceHolder.visibility = if (hasItems) View.GONE else View.VISIBLE
                    }
                }
                launch {
                    // The safe cast skips the toast when the host activity is not an
                    // OsnovaActivity.
                    viewModel.errorToastFlow.collect { data ->
                        (activity as? OsnovaActivity)?.showToast(data)
                    }
                }
                launch {
                    // Only emissions that carry navDirections cause navigation; all other
                    // emissions are ignored.
                    viewModel.screenDataFlow.collect { data ->
                        data.navDirections?.let { findNavController().navigateTo(it) }
                    }
                }
                launch {
                    // Each anchor point opens a menu with a single remove entry whose id is 0.
                    viewModel.menuPointFlow.collect { point ->
                        val items = listOf(
                            OsnovaMenu.Item(0, R.drawable.osnova_theme_ic_delete, R.string.action_remove)
                        )
                        menu?.show(point, items)
                    }
                }
            }
        }
    }

    companion object
}
