/*
 * Drives the about-app settings screen. It binds the layout, puts a back icon and a title in the
 * toolbar, and fills a list with items from the view model. While the view is at least STARTED, it
 * collects several view model flows. List items go to the adapter, and version text is copied to
 * the clipboard with a toast. Navigation ids drive the nav controller, and support events open a
 * feedback email. The egg flow is collected in its own coroutine by MysteryEggFlowCollector. The
 * view model's mysteryEggJob is cancelled when the view is destroyed.
 */
package ru.galnelio.osnova.mvvm.preference.about

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarTextItem
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ktx.bindUpdate
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.databinding.FragmentAboutAppBinding
import ru.galnelio.osnova.ktx.handleBackPress
import ru.galnelio.osnova.ktx.navigateToId
import ru.galnelio.osnova.ktx.sendFeedbackEmail
import ru.galnelio.osnova.util.helper.ShareHelper
import ru.galnelio.osnova.view.activity.OsnovaActivity

class PreferenceAboutFragment :
    Hilt_PreferenceAboutFragment(R.layout.fragment_about_app) {
    val viewModel by viewModels<PreferencesAboutViewModel>()

    @Inject
    lateinit var flavorConfiguration: FlavorConfiguration

    @Inject
    lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>

    /**
     * Non-null only between onViewCreated and onDestroyView. It is read through binding?.apply, so
     * any use after the view is destroyed does nothing.
     */
    private var binding: FragmentAboutAppBinding? = null
    /**
     * Lazy, so the fragment creates one adapter and keeps reusing it when its view is recreated.
     */
    private val adapter by lazy { ListAdapter() }

    private val titleItemData = ToolbarTextItem.Data(
        textRes = R.string.about,
        position = ToolbarItem.Position.MIDDLE
    )
    /**
     * A toolbar tap goes through the activity's back dispatcher, so it takes the same path as the
     * system back button.
     */
    private val backItemData = ToolbarIconItem.Data(
        res = R.drawable.osnova_theme_ic_back,
        buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
        position = ToolbarItem.Position.LEFT,
        listener = {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    )

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleBackPress()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model outlives the view, so its egg job is cancelled here rather than left
        // running after the view is gone.
        viewModel.mysteryEggJob?.cancel()
        binding = null
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentAboutAppBinding.bind(view)

        (requireActivity() as? Main)?.getBottomNavBar()?.isVisible = true

        binding?.apply {
            WCompatUtil.Builder(view, root, toolbar).apply()

            toolbar.setItems(
                ToolbarIconItem(backItemData),
                ToolbarTextItem(titleItemData)
            )

            toolbar.bindUpdate(dynamicColors) { dynamic ->
                dynamic.setBackgroundColor(mysteryEgg)
            }

            list.adapter = adapter
            list.layoutManager = LinearLayoutManager(requireContext())

            viewLifecycleOwner.lifecycleScope.launch {
                // repeatOnLifecycle cancels this block when the view drops below STARTED and runs
                // it again on the next start. Each flow gets its own child launch because collect
                // suspends until cancelled, so one collector would block the next.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        viewModel.configurationFlowView.collect {
                            adapter.setItems(it)
                        }
                    }
                    launch {
                        viewModel.versionInfoFlowView.collect {
                            // Every emitted version string is copied. The toast appears only when
                            // the host activity is an OsnovaActivity.
                            ShareHelper.copyWithCallback(
                                context = requireContext(),
                                text = it,
                                successMessage = R.string.message_data_copied,
                                successCallback = { messageId ->
                                    (activity as? OsnovaActivity)?.showDefaultToast(messageId)
                                }
                            )
                        }
                    }
                    launch {
                        viewModel.navigationFlowView.collect {
                            // An emission whose navId is null causes no navigation.
                            it.navId?.let { id -> findNavController().navigateToId(id) }
                        }
                    }
                    launch {
                        viewModel.supportFlowView.collect {
                            context?.apply { sendFeedbackEmail(this, flavorConfiguration) }
                        }
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.eggFlowView.collect(MysteryEggFlowCollector(this@PreferenceAboutFragment))
                }
            }

            setupScreenTimeSpentDelegate(viewModel, ScreenTimeSpentKey.Settings)
            // Called after the collector coroutines are launched.
            viewModel.provideConfiguration()
        }
    }
}
