/*
 * Shows a list screen with a toolbar holding a back icon on the left and a title in the middle,
 * above a recycler view. In `onViewCreated` the recycler gets a single lazily created
 * `ListAdapter`. Two coroutines then collect from `TopBlogsViewModel`: list items go into the
 * adapter, and push-suggestion events open a dialog. The view binding exists only from
 * `onCreateView` until `onDestroyView`, so every `binding!!` call has to happen inside that
 * window.
 */
package ru.galnelio.osnova.mvvm.topBlogs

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
import ru.galnelio.feature_push_dialog_impl.PushSuggestionApiImpl
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.databinding.FragmentTopicsBinding
import ru.galnelio.osnova.ktx.handleBackPress

class TopBlogsFragment : Hilt_TopBlogsFragment() {
    @Inject
    lateinit var systemBarSettings: SystemBarSettings

    @Inject
    lateinit var pushSuggestionApi: PushSuggestionApi

    /**
     * Holds the view binding; it is nulled in `onDestroyView` so the fragment keeps no views
     * between view destructions and recreations.
     */
    private var binding: FragmentTopicsBinding? = null
    private val viewModelLazy by viewModels<TopBlogsViewModel>()

    /**
     * `requireActivity()` in the listener throws `IllegalStateException` if the tap arrives while
     * the fragment is detached from its activity.
     */
    val backItem = ToolbarIconItem(
        ToolbarIconItem.Data(
            res = R.drawable.osnova_theme_ic_back,
            buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
            position = ToolbarItem.Position.LEFT,
            listener = { requireActivity().onBackPressed() }
        )
    )

    val titleItem = ToolbarAnyTextItem(
        ToolbarAnyTextItem.Data(
            Text.Resource(R.string.top_users_title),
            ToolbarItem.Position.MIDDLE
        )
    )

    /**
     * One adapter lives as long as the fragment, so it survives view recreation and is reattached
     * to each new recycler.
     */
    private val adapter = lazy {
        ListAdapter()
    }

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

        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view drops below STARTED and are relaunched
            // when it returns, so the latest items are submitted again on every restart.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModelLazy.itemsFlow.collect {
                        adapter.value.submitItems(-1, it, true)
                    }
                }

                launch {
                    // The cast requires the injected `PushSuggestionApi` to be a
                    // `PushSuggestionApiImpl`, because `showDialogIfNeeded` is called on that
                    // type; any other implementation throws `ClassCastException`.
                    viewModelLazy.pushSuggestions.collect { type ->
                        (pushSuggestionApi as PushSuggestionApiImpl)
                            .showDialogIfNeeded(
                                parentFragmentManager,
                                type
                            )
                    }
                }
            }
        }

        setupScreenTimeSpentDelegate(viewModelLazy, ScreenTimeSpentKey.DiscoveryBlogs)
    }

    override fun onDestroyView() {
        // The recycler's reference to the long-lived adapter is dropped before the binding is
        // cleared, so the old view hierarchy is not kept reachable through the adapter.
        binding?.recycler?.setAdapter(null)
        binding = null
        super.onDestroyView()
    }
}
