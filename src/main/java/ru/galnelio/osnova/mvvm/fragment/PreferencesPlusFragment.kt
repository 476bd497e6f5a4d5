/*
 * Shows a screen of on/off switches for the Plus settings and sends every switch change to the
 * view model as a field key and its new value. The view model's settings LiveData feeds
 * refreshPreferences, which rebuilds all blocks from that list; onResume rebuilds them again from
 * the latest value. A separate state flow drives handleState, which switches the state view
 * between content, loading and error. The binding exists only between onViewCreated and
 * onDestroyView, and handleState reads it through currentBinding.
 */
package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.launch
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.databinding.FragmentPreferencesBinding
import ru.galnelio.osnova.ktx.toast
import ru.galnelio.osnova.ktx.valueOrDefault
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.model.PreferencesPlusModel
import ru.galnelio.osnova.sdk.model.PlusSettingsItem
import ru.galnelio.osnova.view.widget.preference.PreferenceBlock
import ru.galnelio.osnova.view.widget.preference.PreferenceViewInfo
import javax.inject.Inject

class PreferencesPlusFragment : Hilt_PreferencesPlusFragment() {
    /**
     * Used here only to decide whether the events switch is added.
     */
    @Inject
    lateinit var configuration: OsnovaConfiguration
    /**
     * Scoped to this fragment, so the loaded settings and state outlive view recreation while the
     * fragment lives.
     */
    private val viewModel by viewModels<PreferencesPlusModel>()

    /**
     * Throws NullPointerException if read before onViewCreated assigns binding or after
     * onDestroyView clears it.
     */
    private val currentBinding get() = binding!!

    /**
     * Rebuilds every block on each call; a null list makes settings null, so every switch gets a
     * null initial value through the safe calls.
     */
    private fun refreshPreferences(items: List<PlusSettingsItem>?) {
        // Maps field to enabled; for duplicate fields associateBy keeps the last item, so
        // [banners=false, banners=true] gives the banners switch true.
        val settings = items?.associateBy({ it.field }, { it.enabled })
        // A fresh builder per call: the order of setHeader and addItem calls is the on-screen
        // order, each header grouping the switches added after it.
        val builder = PreferenceBlock.PreferenceBlockBuilder.from(requireContext())
        builder.setHeader(
            PreferenceViewInfo(
                titleRes = R.string.settings_plus_disable_in_feed_title,
                titleColorRes = R.color.osnova_theme_skins_ButtonPrimaryDefault
            )
        )
        // Each switch passes its own field key both for the initial lookup and the toggle, so the
        // two strings must match.
        builder.addItem(
            PreferenceViewInfo(
                titleRes = R.string.settings_plus_disable_in_feed_banners_title,
                initial = settings?.valueOrDefault("feature_hide_banners", false),
                onCheckedChange = {
                    viewModel.toggleSettingsItem("feature_hide_banners", it)
                    true
                }
            )
        )
        builder.addItem(
            PreferenceViewInfo(
                titleRes = R.string.settings_plus_disable_in_feed_promo_title,
                initial = settings?.valueOrDefault("feature_hide_promo_content", false),
                onCheckedChange = {
                    viewModel.toggleSettingsItem("feature_hide_promo_content", it)
                    true
                }
            )
        )
        // Of all the switches, only this one also reloads the signed-in user after toggling.
        builder.addItem(
            PreferenceViewInfo(
                titleRes = R.string.settings_plus_disable_in_feed_ads_title,
                initial = settings?.valueOrDefault("feature_hide_promo_blocks", false),
                onCheckedChange = {
                    viewModel.toggleSettingsItem("feature_hide_promo_blocks", it)
                    Auth.instance.updateUserInfo()
                    true
                }
            )
        )
        builder.addItem(
            PreferenceViewInfo(
                titleRes = R.string.settings_plus_disable_in_feed_job_title,
                initial = settings?.valueOrDefault("feature_hide_vacancies_blocks", false),
                onCheckedChange = {
                    viewModel.toggleSettingsItem("feature_hide_vacancies_blocks", it)
                    true
                }
            )
        )
        // Built even when it is not added, since the null check happens only at addItem.
        val eventsInfo = PreferenceViewInfo(
            titleRes = R.string.settings_plus_disable_in_feed_events_title,
            initial = settings?.valueOrDefault("feature_hide_events_blocks", false),
            onCheckedChange = {
                viewModel.toggleSettingsItem("feature_hide_events_blocks", it)
                true
            }
        )
        // The events switch is only shown when the configuration enables it
        builder.addItem(if (!configuration.isEventsEnabled()) null else eventsInfo)
        builder.setHeader(
            PreferenceViewInfo(
                titleRes = R.string.settings_plus_incognito_title,
                titleColorRes = R.color.osnova_theme_skins_ButtonPrimaryDefault
            )
        )
        builder.addItem(
            PreferenceViewInfo(
                titleRes = R.string.settings_plus_incognito_search_title,
                initial = settings?.valueOrDefault("plus_hidden_by_user", false),
                onCheckedChange = {
                    viewModel.toggleSettingsItem("plus_hidden_by_user", it)
                    true
                }
            )
        )
        builder.setHeader(
            PreferenceViewInfo(
                titleRes = R.string.settings_plus_incognito_plus_title,
                titleColorRes = R.color.osnova_theme_skins_ButtonPrimaryDefault
            )
        )
        builder.addItem(
            PreferenceViewInfo(
                titleRes = R.string.settings_plus_incognito_plus_for_users_title,
                initial = settings?.valueOrDefault("feature_hide_from_sponsors", false),
                onCheckedChange = {
                    viewModel.toggleSettingsItem("feature_hide_from_sponsors", it)
                    true
                }
            )
        )
        // Hands the finished blocks to setBlocks, replacing what the previous call built.
        setBlocks(builder.build())
    }

    /**
     * ERROR_TOAST keeps the current content visible and only shows a toast, while ERROR replaces
     * the content with an error view whose retry calls loadSettings.
     */
    private fun handleState(state: PreferencesPlusModel.State) {
        when (state) {
            PreferencesPlusModel.State.NORMAL -> currentBinding.stateView.showContent()
            PreferencesPlusModel.State.LOADING -> currentBinding.stateView.showLoading()
            PreferencesPlusModel.State.ERROR_TOAST -> {
                currentBinding.stateView.showContent()
                toast(R.string.error_loading_data)
            }
            PreferencesPlusModel.State.ERROR -> {
                currentBinding.stateView.showError(getString(R.string.error_loading_wrong)) { viewModel.loadSettings() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the title is ready before the view is created.
        title = getString(R.string.settings_plus)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so later reads of currentBinding fail instead of touching a
        // destroyed view.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Redraws from whatever value the LiveData holds now, which can be null before the first
        // load, giving switches with null initial values.
        refreshPreferences(viewModel.settingsLiveData.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned before the observers start, because handleState reads currentBinding as soon as
        // a state arrives.
        binding = FragmentPreferencesBinding.bind(view)
        // Tied to the view lifecycle, so observation ends with the view and a recreated view
        // registers a new observer.
        viewModel.settingsLiveData.observe(
            viewLifecycleOwner,
            Observer {
                refreshPreferences(it)
            }
        )
        // Collection runs while the view lifecycle is at least CREATED and is cancelled when that
        // lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.getStateFlow().collect {
                handleState(it)
            }
        } }
    }
}
