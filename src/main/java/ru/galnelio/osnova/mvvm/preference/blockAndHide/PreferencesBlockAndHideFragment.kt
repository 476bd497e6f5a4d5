/*
 * Shows the block-and-hide settings list: once the view exists it binds the settings layout, sets
 * up a toolbar with a back button and a title, and feeds the view model's items into a
 * RecyclerView adapter. While the view is at least started it also collects screenData and
 * navigates to each emitted id. The binding exists only between onViewCreated and onDestroyView,
 * so the binding!! uses are valid only inside that window.
 */
package ru.galnelio.osnova.mvvm.preference.blockAndHide

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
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
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.databinding.FragmentSettingsBinding
import ru.galnelio.osnova.ktx.handleBackPress
import ru.galnelio.osnova.ktx.navigateToId

@AndroidEntryPoint(Fragment::class)
class PreferencesBlockAndHideFragment : Hilt_PreferencesBlockAndHideFragment(R.layout.fragment_settings) {
    @Inject lateinit var systemBarSettings: SystemBarSettings

    /**
     * Nulled in onDestroyView so the fragment holds no view references after the view is gone.
     */
    private var binding: FragmentSettingsBinding? = null
    private val viewModel: PreferencesBlockAndHideViewModel by viewModels()
    /**
     * Created once per fragment, so it outlives view recreation and gets items again when
     * collection restarts.
     */
    private val adapter: ListAdapter by lazy { ListAdapter() }

    private val titleItemData = ToolbarAnyTextItem.Data(
        Text.Resource(R.string.settings_block_and_hide),
        ToolbarItem.Position.MIDDLE
    )
    private val backItemData = ToolbarIconItem.Data(
        R.drawable.osnova_theme_ic_back,
        Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
        position = ToolbarItem.Position.LEFT
    ) { requireActivity().onBackPressed() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate, so it runs once per fragment instance rather than once per view.
        handleBackPress()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSettingsBinding.bind(view)

        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view drops below STARTED and relaunched on
            // return, so no navigation runs while stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.items.collect(adapter::setItems)
                }
                launch {
                    viewModel.screenData.collect { findNavController().navigateToId(it) }
                }
            }
        }

        setupScreenTimeSpentDelegate(
            viewModel,
            ScreenTimeSpentKey.SettingsBans
        )

        systemBarSettings.showSystemBars()
        binding!!.toolbar.setItems(
            ToolbarIconItem(backItemData),
            ToolbarAnyTextItem(titleItemData)
        )
        WCompatUtil.Builder(view, binding!!.recyclerView, binding!!.toolbar).apply()
        // The adapter is reused across views, so it is attached to each new RecyclerView here.
        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }
}
