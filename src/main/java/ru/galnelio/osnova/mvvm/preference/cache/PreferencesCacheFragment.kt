/*
 * Shows the cache settings screen: a list of items supplied by PreferencesCacheViewModel, a
 * toolbar with back and title, and dialog results passed back to the view model. onCreate sets up
 * back-press handling. onCreateView inflates and stores the binding. onViewCreated starts item
 * collection, wires the snackbar, screen-time, fragment-result, toolbar and list setup, and only
 * then asks the view model to update the cache size. onDestroyView clears the same two result keys
 * and drops the binding.
 */
package ru.galnelio.osnova.mvvm.preference.cache

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.ktx.setupSnackbarDelegate
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarAnyTextItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.fragment.ktx.clearFragmentResult
import ru.galnelio.core_utils.fragment.ktx.setFragmentResultListener
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.databinding.FragmentPreferencesCacheBinding
import ru.galnelio.osnova.ktx.handleBackPress

@AndroidEntryPoint(Fragment::class)
class PreferencesCacheFragment : Hilt_PreferencesCacheFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, which is why onViewCreated can
     * dereference it with !!.
     */
    private var binding: FragmentPreferencesCacheBinding? = null

    private val viewModel by viewModels<PreferencesCacheViewModel>()
    /**
     * This field belongs to the fragment, not the view, so one adapter instance is created on
     * first access and reused by every RecyclerView built when the view is recreated.
     */
    private val listAdapterLazy: Lazy<ListAdapter> = lazy {
        ListAdapter()
    }

    private val titleData = ToolbarAnyTextItem.Data(
        text = Text.Resource(R.string.settings_cache_title),
        position = ToolbarItem.Position.MIDDLE
    )

    /**
     * The listener looks up findNavController only when clicked, so building it as a field before
     * the fragment is attached is fine.
     */
    private val backData = ToolbarIconItem.Data(
        res = R.drawable.osnova_theme_ic_back,
        buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
        position = ToolbarItem.Position.LEFT,
        listener = { findNavController().navigateUp() }
    )

    @Inject
    lateinit var systemBarSettings: SystemBarSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleBackPress()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPreferencesCacheBinding.inflate(layoutInflater, container, false).also {
            this.binding = it
        }
        return binding.root
    }

    override fun onDestroyView() {
        // These keys must match the two registered in onViewCreated.
        clearFragmentResult("CacheDialogRequestKey")
        clearFragmentResult("WarningDialogRequestKey")
        // The fragment outlives its view, so the binding is released here to avoid holding the
        // destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The collector is tied to the view lifecycle and runs only while STARTED. It is cancelled
        // on stop and relaunched on start, so a destroyed view never receives items.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Each emission replaces the whole item list in the adapter.
                    viewModel.items.collect(listAdapterLazy.value::setItems)
                }
            }
        }

        binding!!.run {
            setupSnackbarDelegate(viewModel, root, root.findViewById(R.id.bottomNavigation))

            setupScreenTimeSpentDelegate(viewModel, ScreenTimeSpentKey.Settings)

            // The raw result Bundle is passed unchanged to the view model, which interprets it.
            setFragmentResultListener("CacheDialogRequestKey") { bundle ->
                viewModel.onCacheDialogResult(bundle)
            }
            setFragmentResultListener("WarningDialogRequestKey") { bundle ->
                viewModel.onWarningDialogResult(bundle)
            }

            systemBarSettings.showSystemBars()

            toolbar.setItems(
                ToolbarIconItem(backData),
                ToolbarAnyTextItem(titleData)
            )

            WCompatUtil.Builder(view, list, toolbar).apply()

            // Setting the adapter here or letting the collector run first both resolve to the same
            // lazy instance.
            list.adapter = listAdapterLazy.value
            list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        // Runs on every view creation, after the collector and listeners are in place, so the
        // refreshed size reaches the newly built list.
        viewModel.updateCacheSize()
    }
}
