/*
 * Shows the feed-and-comments settings screen: a toolbar with a back icon and title above a list
 * filled from PreferencesFeedModel. Collection runs while the view is at least STARTED. The
 * model's screenData drives navigation. Change events from two ViewModels scoped to the
 * preferencesFeed navigation graph are written into the model's preferenceStorage and mirrored
 * into its state flows, so the list reflects choices made on other screens in that graph.
 */
package ru.galnelio.osnova.mvvm.preference.feed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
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
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.databinding.FragmentSettingsBinding
import ru.galnelio.osnova.ktx.handleBackPress
import ru.galnelio.osnova.ktx.navigateTo
import ru.galnelio.osnova.mvvm.preference.autoplaygif.PreferencesAutoPlayGifViewModel
import ru.galnelio.osnova.mvvm.preference.feedbydefault.PreferencesFeedByDefaultViewModel

@AndroidEntryPoint(Fragment::class)
class PreferencesFeedFragment : Hilt_PreferencesFeedFragment(R.layout.fragment_settings) {

    /**
     * Holds the view binding only while the view exists: it is set in onViewCreated and cleared in
     * onDestroyView.
     */
    private var binding: FragmentSettingsBinding? = null
    private val viewModel by viewModels<PreferencesFeedModel>()

    /**
     * Scoped to the preferencesFeed graph's back stack entry, so destinations in that graph
     * requesting the same type share this instance and its event flows.
     */
    private val preferencesAutoPlayGifViewModel by navGraphViewModels<PreferencesAutoPlayGifViewModel>(R.id.preferencesFeed)
    private val preferencesFeedSortingViewModel by navGraphViewModels<PreferencesFeedByDefaultViewModel>(R.id.preferencesFeed)

    /**
     * Created once per fragment instance and reused if the view is recreated; onViewCreated
     * reattaches it to each new RecyclerView.
     */
    private val listAdapter: ListAdapter by lazy { ListAdapter() }

    private val textItemData = ToolbarTextItem.Data(
        textRes = R.string.settings_feeds_and_comments,
        position = ToolbarItem.Position.MIDDLE
    )

    private val iconItemData = ToolbarIconItem.Data(
        res = R.drawable.osnova_theme_ic_back,
        buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
        position = ToolbarItem.Position.LEFT,
        listener = { activity?.onBackPressed() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        handleBackPress()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding keeps the destroyed view
        // hierarchy from being retained.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentSettingsBinding.bind(view)
        this.binding = binding

        WCompatUtil.Builder(view, binding.recyclerView, binding.toolbar).apply()
        binding.toolbar.setItems(ToolbarIconItem(iconItemData), ToolbarTextItem(textItemData))

        with(binding.recyclerView) {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Coroutines started here are cancelled when the view lifecycle drops below STARTED
            // and relaunched when it reaches STARTED again, so each collector resubscribes after
            // the screen returns to the foreground.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.items.collect { items ->
                        listAdapter.setItems(items)
                    }
                }

                launch {
                    // A screen for which findScreen returns null causes no navigation.
                    viewModel.screenData.collect { screen ->
                        screen.findScreen()?.let { findNavController().navigateTo(it) }
                    }
                }

                launch {
                    preferencesAutoPlayGifViewModel.publicTypeChanges.collect { event ->
                        viewModel.preferenceStorage.accessToken = event.findUuid()
                        viewModel.autoPlayGifType.update { event }
                    }
                }

                launch {
                    // Each sorting event writes both the view mode and the sort order to storage
                    // before replacing feedSortingConfiguration with the whole event.
                    preferencesFeedSortingViewModel.changeEventsFlow.collect { event ->
                        viewModel.preferenceStorage.setViewMode(event.feedByDefaultType.findUuid())
                        viewModel.preferenceStorage.sortOrder = event.myFeedSortingType.findUuid()
                        viewModel.feedSortingConfiguration.update { event }
                    }
                }
            }
        }

        // Called after the view is set up, with the model and the Settings key.
        setupScreenTimeSpentDelegate(viewModel, ScreenTimeSpentKey.Settings)
    }

}
