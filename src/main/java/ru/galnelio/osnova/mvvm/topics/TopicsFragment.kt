/*
 * Shows a topics screen: the fragment inflates a layout with a toolbar and a recycler, puts a back
 * icon and a centred title in the toolbar, and fills the recycler from the view model's item
 * stream. A second view-model stream is handed to the push-suggestion helper, which decides
 * whether to show a dialog. Both streams are collected only while the view is at least STARTED.
 * When the view is destroyed, the adapter is detached and the binding is cleared.
 */
package ru.galnelio.osnova.mvvm.topics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.databinding.FragmentTopicsBinding
import ru.galnelio.osnova.ktx.handleBackPress

class TopicsFragment : Hilt_TopicsFragment() {

    @Inject lateinit var systemBarSettings: SystemBarSettings
    @Inject lateinit var pushSuggestionApi: PushSuggestionApi

    /**
     * Set in onCreateView and cleared in onDestroyView, so the non-null assertions in
     * onViewCreated depend on onCreateView having run first.
     */
    private var binding: FragmentTopicsBinding? = null
    private val viewModel by viewModels<TopicsViewModel>()

    /**
     * The listener routes the press through the activity's dispatcher, so any registered back
     * callbacks handle it first.
     */
    private val backItem = ToolbarIconItem(
        ToolbarIconItem.Data(
            res = R.drawable.osnova_theme_ic_back,
            buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
            position = ToolbarItem.Position.LEFT,
            listener = { requireActivity().onBackPressedDispatcher.onBackPressed() }
        )
    )

    private val titleItem = ToolbarAnyTextItem(
        ToolbarAnyTextItem.Data(
            text = Text.Resource(R.string.topics_title),
            position = ToolbarItem.Position.MIDDLE
        )
    )

    /**
     * Lazy, so the adapter is built on first use in onViewCreated and the same instance is reused
     * when the view is recreated.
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
    ): View {
        binding = FragmentTopicsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        systemBarSettings.showSystemBars()
        WCompatUtil.Builder(view, binding!!.root, binding!!.toolbar).apply()
        binding!!.toolbar.setItems(backItem, titleItem)
        binding!!.recycler.adapter = adapter.value

        // repeatOnLifecycle cancels both collectors when the view drops below STARTED and restarts
        // them when it returns. Each collector needs its own launch, because a collect started in
        // sequence would never return and would block the next one.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.listItems.collect { adapter.value.submitItems(-1, it, true) }
                }

                launch {
                    viewModel.pushSuggestions.collect {
                        pushSuggestionApi.showDialogIfNeeded(parentFragmentManager, it)
                    }
                }
            }
        }

        setupScreenTimeSpentDelegate(viewModel, ScreenTimeSpentKey.DiscoveryThemes)
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached first; while attached, it keeps the old
        // RecyclerView reachable.
        binding?.recycler?.setAdapter(null)
        binding = null
        super.onDestroyView()
    }
}
