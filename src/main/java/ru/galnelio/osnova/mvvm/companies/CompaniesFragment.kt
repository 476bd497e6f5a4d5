/*
 * Shows a companies list screen: a toolbar with a back button and a title above a recycler fed by
 * the view model. The binding is inflated in onCreateView and set up in onViewCreated (insets,
 * toolbar items, adapter). While the view is at least STARTED, two view-model flows are collected
 * side by side: item lists fill the adapter, and push-subscription types may show a dialog.
 * onDestroyView detaches the adapter and clears the binding.
 */
package ru.galnelio.osnova.mvvm.companies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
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
import ru.galnelio.feature_push_dialog.PushSuggestionApi
import ru.galnelio.feature_push_dialog_impl.PushSuggestionApiImpl
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.databinding.FragmentTopicsBinding
import ru.galnelio.osnova.ktx.handleBackPress

@AndroidEntryPoint(Fragment::class)
class CompaniesFragment : Hilt_CompaniesFragment() {
    @Inject lateinit var systemBarSettings: SystemBarSettings
    @Inject lateinit var pushSuggestionApi: PushSuggestionApi

    /**
     * Set only between onCreateView and onDestroyView, which is why onViewCreated can unwrap it
     * with !!.
     */
    var binding: FragmentTopicsBinding? = null
    private val viewModel by viewModels<CompaniesViewModel>()

    /**
     * The listener calls requireActivity(), so it must only fire while the fragment is attached.
     */
    private val backItem = ToolbarIconItem(
        data = ToolbarIconItem.Data(
            res = R.drawable.osnova_theme_ic_back,
            buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
            position = ToolbarItem.Position.LEFT,
            listener = { requireActivity().onBackPressedDispatcher.onBackPressed() },
        )
    )

    private val titleItem = ToolbarAnyTextItem(
        data = ToolbarAnyTextItem.Data(
            text = Text.Resource(R.string.companies_title),
            position = ToolbarItem.Position.MIDDLE
        )
    )

    /**
     * Held by the fragment rather than the view, so the same adapter instance is reused when the
     * view is recreated.
     */
    private val adapter = lazy { ListAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleBackPress()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        FragmentTopicsBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        systemBarSettings.showSystemBars()
        // Shadows the nullable field so the rest of the method works with a non-null binding.
        val binding = binding!!
        WCompatUtil.Builder(view, binding.root, binding.toolbar).apply()

        binding.toolbar.setItems(backItem, titleItem)
        binding.recycler.setAdapter(adapter.value)

        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the view drops below STARTED and relaunched on restart,
            // so no updates reach a stopped view.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Each emitted list is passed to the adapter as a whole.
                    viewModel.items.collect { items ->
                        adapter.value.submitItems(-1, items, true)
                    }
                }
                launch {
                    // showDialogIfNeeded is reached through the implementation type, so the
                    // injected PushSuggestionApi must be a PushSuggestionApiImpl or the cast
                    // throws.
                    viewModel.subscriptionPushFlow.collect { type ->
                        (pushSuggestionApi as PushSuggestionApiImpl).showDialogIfNeeded(parentFragmentManager, type)
                    }
                }
            }
        }
        setupScreenTimeSpentDelegate(viewModel, ScreenTimeSpentKey.DiscoveryCompanies)
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached before the binding is dropped to
        // release the recycler's hold on it.
        binding?.recycler?.setAdapter(null)
        binding = null
        super.onDestroyView()
    }
}
