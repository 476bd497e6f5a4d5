package app.subscriptions

import android.view.View
import ru.galnelio.feature_subscriptions_impl.model.SubscriptionUi
import ru.galnelio.feature_subscriptions_impl.mvvm.plusmore.PlusMoreFragment
import ru.galnelio.osnova.ktx.openExternalLink

/**
 * Click handlers of the Plus More screen; [variant] selects the action:
 * 0 - open terms, 1 - monthly period, 2 - buy, otherwise - yearly period.
 */
class PlusMoreClickListener(
    val fragment: PlusMoreFragment,
    val variant: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (variant) {
            0 -> {
                // Fails fast when the configuration has not been injected yet
                fragment.flavorConfiguration
                val url = "https://news.example" + "/terms"
                // The context is null once the fragment is detached, and the click then does
                // nothing.
                val context = fragment.getContext()
                context?.let { openExternalLink(it, url) }
            }
            // Period buttons only change the selection; buying happens through variant 2.
            1 -> fragment.getViewModel().selectPeriod(SubscriptionUi.PeriodType.MONTH)
            2 -> fragment.getViewModel().onBuyButtonClicked()
            else -> fragment.getViewModel().selectPeriod(SubscriptionUi.PeriodType.YEAR)
        }
    }
}
