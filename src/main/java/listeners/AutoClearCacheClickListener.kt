package listeners

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import ru.galnelio.feature_cache.model.AutoClearCachePeriod
import ru.galnelio.osnova.mvvm.preference.cache.autoClearCacheDialog.AutoClearCacheDialog

/**
 * The clicks of [AutoClearCacheDialog]: 0 is the button, which closes the dialog; 1-4 pick Never, One day,
 * Three days, One week, hand the period to the cache settings screen under [PERIOD_KEY] and close it.
 */
class AutoClearCacheClickListener(private val dialog: AutoClearCacheDialog, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (index in 1..4) {
            dialog.setFragmentResult("CacheDialogRequestKey", bundleOf(PERIOD_KEY to AutoClearCachePeriod.entries[index - 1]))
        }
        dialog.dismiss()
    }

    companion object {
        const val PERIOD_KEY = "period"
    }
}
