/*
 * Shows two rows, the cache size and the auto-clear period, combined from a local size state and
 * the cache manager's period flow. Tapping a row navigates either to a confirmation dialog or to
 * the period dialog. The fragment hands each dialog's result bundle back here. A confirmed clear
 * empties the cache and then computes the size again.
 */
package ru.galnelio.osnova.mvvm.preference.cache

import android.content.Context
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_cache.CacheManager
import ru.galnelio.feature_cache.model.AutoClearCachePeriod
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.view.listitem.entity.EntityListener
import ru.galnelio.osnova.view.listitem.entity.TextEntityListItem
import listeners.AutoClearCacheClickListener

/** The cache settings: its size with a button to clear it, and how often it is cleared by itself. */
@HiltViewModel
class PreferencesCacheViewModel @Inject constructor(
    private val context: Context,
    private val cacheManager: CacheManager,
    navigationEventBus: NavigationEventBus,
    snackbarDelegate: SnackbarDelegate,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : ViewModel(), NavigationEventBus by navigationEventBus, SnackbarDelegate by snackbarDelegate,
    ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    /**
     * Holds the formatted size shown under the clear row; it keeps its initial value until
     * updateCacheSize is called.
     */
    private val cacheSize = MutableStateFlow("")

    private val listener = object : EntityListener {
        override fun onEntityClick(key: String) {
            viewModelScope.launch {
                // Any key other than KEY_CLEAR opens the period dialog, seeded with the current
                // period, or with NEVER while none is known.
                navigate(ScreenData.ByNavDirections(
                    if (key == KEY_CLEAR) GraphsDirections.toWarningDialog(WarningDialog.Data(R.string.settings_offline_clear,
                        Text.Resource(R.string.settings_offline_favorites_entries_clear), R.string.action_cancel, R.string.settings_offline_clear))
                    else PreferencesCacheFragmentDirections.ActionPreferencesCacheToAutoClearCacheDialog(
                        cacheManager.getAutoClearPeriod().value ?: AutoClearCachePeriod.NEVER)
                ))
            }
        }
    }

    /**
     * Rebuilt whenever the size or the period changes. The period's ordinal indexes PERIOD_TITLES,
     * so a period with ordinal 2 shows settings_cache_three_days. A null period leaves the second
     * row without a subtitle.
     */
    val items = combine(cacheSize, cacheManager.getAutoClearPeriod()) { size, period ->
        listOf(
            TextEntityListItem(TextEntityListItem.Data(KEY_CLEAR, R.string.settings_offline_clear, subtitleText = size, listener = listener)),
            TextEntityListItem(TextEntityListItem.Data(KEY_PERIOD, R.string.settings_cache_title, subTitleRes = period?.let { PERIOD_TITLES[it.ordinal] }, listener = listener))
        )
    }

    fun updateCacheSize() {
        // The size is computed in a coroutine and written to cacheSize, and that write rebuilds
        // items.
        viewModelScope.launch { cacheSize.value = cacheManager.getCacheSizeFormatted() }
    }

    /** The auto-clear dialog answers with the chosen period. */
    fun onCacheDialogResult(bundle: Bundle) {
        // A missing period, or a value of another type under the key, leaves the setting
        // unchanged.
        BundleCompat.getSerializable(bundle, AutoClearCacheClickListener.PERIOD_KEY, AutoClearCachePeriod::class.java)
            ?.let(cacheManager::setAutoClearPeriod)
    }

    fun onWarningDialogResult(bundle: Bundle) {
        // The button is read under the literal key "WarningDialogBundleKey"; only POSITIVE clears,
        // and any other button or no button does nothing.
        val button = BundleCompat.getParcelable(bundle, "WarningDialogBundleKey", WarningDialog.Button::class.java)
        if (button == WarningDialog.Button.POSITIVE) viewModelScope.launch {
            cacheManager.clearCache()
            // Runs after clearCache returns, so the new size reflects the cleared cache.
            updateCacheSize()
        }
    }

    private companion object {
        const val KEY_CLEAR = "clear"
        const val KEY_PERIOD = "period"
        // The words of the auto-clear dialog's options, in AutoClearCachePeriod's order.
        val PERIOD_TITLES = listOf(R.string.settings_cache_never, R.string.settings_cache_one_day,
            R.string.settings_cache_three_days, R.string.settings_cache_one_week)
    }
}
