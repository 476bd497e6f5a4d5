/*
 * Lazily builds one of two objects from the manager's context: kind 0 yields the FirebaseAnalytics
 * instance, and every other kind yields a new DateHelper.
 */
package analytics.feed

import com.google.firebase.analytics.FirebaseAnalytics
import ru.galnelio.core_utils.datetime.DateHelper
import ru.galnelio.feature_analytics_impl.AnalyticsManagerImpl

class ServiceFactory(val manager: AnalyticsManagerImpl, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when(kind) {
            0 -> FirebaseAnalytics.getInstance(this.manager.context)
            else -> DateHelper(this.manager.context)
        }
    }
}
