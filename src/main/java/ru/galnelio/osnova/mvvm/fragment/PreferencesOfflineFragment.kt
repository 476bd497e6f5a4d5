/*
 * Builds the offline-favorites settings screen and rebuilds it whenever the download state or the
 * downloaded count changes. Two LiveData streams from OfflineModel feed the fragment's two fields:
 * the offline worker's WorkInfo and an event stream with the entries count. Each update, and every
 * onResume, calls refreshPreferencesView. That method builds a fresh PreferenceBlock of toggles,
 * choice lists and two clickable rows, then passes it to setBlocks. The download row enqueues the
 * worker only after checks on connectivity, the wifi-only preference and login. The clear row asks
 * for confirmation before clearing the cache and the model.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkInfo
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.toast
import ru.galnelio.osnova.livedata.EventObserver
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.offline.OfflineUtils
import ru.galnelio.osnova.mvvm.model.OfflineModel
import ru.galnelio.osnova.util.NetworkManager
import ru.galnelio.osnova.util.helper.AnalyticsHelper
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumApp
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper
import ru.galnelio.osnova.view.widget.preference.PreferenceBlock
import ru.galnelio.osnova.view.widget.preference.PreferenceViewInfo

class PreferencesOfflineFragment : Hilt_PreferencesOfflineFragment() {
    /**
     * True only while the observed work is RUNNING. It selects which summary text the download row
     * shows.
     */
    private var downloading = false
    /**
     * Holds the last count delivered by entriesCountLiveData. It starts at 0, so the summary reads
     * zero until the first event arrives.
     */
    private var downloadedEntriesCount = 0
    private val viewModel by viewModels<OfflineModel>()

    /**
     * Hilt fills this through the generated base class. It is only read inside the download click
     * handler.
     */
    @Inject
    lateinit var networkManager: NetworkManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.settings_offline_favorites_title)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on every resume recomputes the cache size and redraws the rows from their
        // stored preferences.
        refreshPreferencesView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.getWorkInfo().observe(viewLifecycleOwner) {
            // A null WorkInfo, meaning no work has been seen, is treated as not downloading.
            // Identity comparison is enough because WorkInfo.State is an enum.
            downloading = it?.state === WorkInfo.State.RUNNING
            // Every state other than RUNNING, including null, ENQUEUED, SUCCEEDED and FAILED,
            // requests a recount. Its result comes back through entriesCountLiveData and causes a
            // second rebuild.
            if (it?.state !== WorkInfo.State.RUNNING) viewModel.updateEntriesCount()
            refreshPreferencesView()
        }
        viewModel.entriesCountLiveData.observe(viewLifecycleOwner, EventObserver<Int> {
            downloadedEntriesCount = it
            refreshPreferencesView()
        })
    }

    /**
     * Refresh preferences view with actual data
     */
    private fun refreshPreferencesView() {
        // Each call launches a new coroutine that waits until the view lifecycle is STARTED. It
        // then builds the whole block again, so the latest field values always appear.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val block = PreferenceBlock.PreferenceBlockBuilder.from(requireContext()).apply {
                // The toggle's handler logs an analytics event named after the new checked state,
                // then returns false.
                addItem(
                    PreferenceViewInfo(
                        titleRes = R.string.settings_offline_favorites_entries_title,
                        summaryRes = R.string.settings_offline_favorites_entries_summary,
                        sharedPreferencesName = SharedPreferencesEnumApp.OFFLINE_FAV_ENTRIES_ENABLED.name,
                        initial = false,
                        onCheckedChange = { isChecked ->
                            AnalyticsHelper.logEvent(if (isChecked) "OFFLINE_FAV_ENTRIES_ENABLED" else "OFFLINE_FAV_ENTRIES_DISABLED")
                            false
                        }
                    )
                )
                // This toggle's default of true matches the fallback read in the click handler. An
                // unset preference therefore means downloads are wifi-only.
                addItem(
                    PreferenceViewInfo(
                        titleRes = R.string.settings_offline_favorites_entries_over_wifi_title,
                        sharedPreferencesName = SharedPreferencesEnumApp.OFFLINE_FAV_ENTRIES_OVER_WIFI.name,
                        initial = true,
                        onCheckedChange = { isChecked ->
                            AnalyticsHelper.logEvent(if (isChecked) "OFFLINE_FAV_ENTRIES_ONLY_WIFI_ENABLED" else "OFFLINE_FAV_ENTRIES_ONLY_WIFI_DISABLED")
                            false
                        }
                    )
                )
                // Both choice rows use the same pair of names and values arrays, and both start at
                // value index 1.
                val valuesDownloadContent = Pair.create(
                    resources.getStringArray(R.array.settings_common_autostart_video_names),
                    resources.getStringArray(R.array.settings_common_autostart_video_values)
                )
                addChoiceItem(
                    PreferenceViewInfo(
                        titleRes = R.string.settings_offline_favorites_entries_images_title,
                        list = valuesDownloadContent,
                        sharedPreferencesName = SharedPreferencesEnumApp.OFFLINE_FAV_ENTRIES_IMAGES.name,
                        initial = 1
                    )
                )
                addChoiceItem(
                    PreferenceViewInfo(
                        titleRes = R.string.settings_offline_favorites_entries_comments_title,
                        list = Pair.create(
                            resources.getStringArray(R.array.settings_common_autostart_video_names),
                            resources.getStringArray(R.array.settings_common_autostart_video_values)
                        ),
                        sharedPreferencesName = SharedPreferencesEnumApp.OFFLINE_FAV_ENTRIES_COMMENTS.name,
                        initial = 1
                    )
                )
                // Download button
                val btnDownloadValue = when {
                    // While a run is active the summary shows the downloading text. Otherwise it
                    // formats the count, e.g. after a finished run with count 12 it shows the
                    // count string with 12.
                    downloading -> getString(R.string.offline_entries_downloading)
                    else -> getString(
                        R.string.offline_downloaded_entries_count,
                        downloadedEntriesCount
                    )
                }
                addClickable(
                    PreferenceViewInfo(
                        titleRes = R.string.settings_offline_favorites_entries_load_by_year,
                        summary = btnDownloadValue,
                        onClick = {
                            if (networkManager.isConnected()) {
                                // Uses the same true default as the wifi toggle, so the two stay
                                // consistent before the user changes anything.
                                if (SharedPreferencesHelper.getInstance().getBooleanPref(SharedPreferencesEnumApp.OFFLINE_FAV_ENTRIES_OVER_WIFI, true)) {
                                    if (networkManager.isWifi) {
                                        // Login is checked only after the network checks pass.
                                        // Without a connection the user sees the network toast,
                                        // not the auth screen.
                                        if (Auth.instance.isLoggedIn()) {
                                            viewModel.enqueueOfflineWorker()
                                            AnalyticsHelper.logEvent("OFFLINE_FAV_ENTRIES_CLICK_START")
                                        } else showFragment(AuthFragment.newInstanceNoSocial(true))
                                    } else toast(R.string.error_no_wifi)
                                } else {
                                    // With wifi-only off, any connection is enough, and the same
                                    // login gate follows.
                                    if (Auth.instance.isLoggedIn()) {
                                        viewModel.enqueueOfflineWorker()
                                        AnalyticsHelper.logEvent("OFFLINE_FAV_ENTRIES_CLICK_START")
                                    } else showFragment(
                                        AuthFragment.newInstanceNoSocial(true)
                                    )
                                }
                            } else toast(R.string.error_network_connection)
                        }
                    )
                )

                // Actual cache size
                val cache = getString(R.string.offline_size, OfflineUtils.getCacheSize(requireContext()))
                // The cache size summary is computed while the block is built, so it reflects the
                // size at the time of the last rebuild.
                addClickable(
                    PreferenceViewInfo(
                        titleRes = R.string.settings_offline_favorites_entries_clear,
                        summary = cache,
                        onClick = {
                            MaterialAlertDialogBuilder(requireActivity(), R.style.osnova_theme_MaterialDialog)
                                .setTitle(R.string.settings_offline_clear)
                                .setCancelable(true)
                                .setNegativeButton(R.string.action_cancel) { dialog, _ -> dialog.dismiss() }
                                .setPositiveButton(R.string.action_remove) { dialog, _ ->
                                    viewLifecycleOwner.lifecycleScope.launch {
                                        // clearCache runs in its own coroutine in the view
                                        // lifecycle scope. viewModel.clear and dismiss below run
                                        // without waiting for it to finish.
                                        OfflineUtils.clearCache(requireContext())
                                    }
                                    viewModel.clear()
                                    dialog.dismiss()
                                }
                                .create()
                                .show()
                        }
                    )
                )
            }
            // Replaces the screen's content with the newly built block, discarding the rows from
            // any earlier rebuild.
            setBlocks(block.build())
        }
    }
}
