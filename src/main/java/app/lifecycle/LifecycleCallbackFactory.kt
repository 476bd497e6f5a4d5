/*
 * Creates one of two application-level objects on each call, picked by kind. Kind 0 builds an
 * AnalyticsLifecycleCallbackImpl from the application, its analyticsManager and an API key string;
 * any other kind builds the background listener for the application. Every invocation returns a
 * new instance.
 */
package app.lifecycle

import ru.galnelio.feature_analytics_impl.AnalyticsLifecycleCallbackImpl
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.`MainApplication$backgroundListener$2$1`

internal class LifecycleCallbackFactory(
    private val application: MainApplication,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> {
            val analyticsManager = application.analyticsManager
            // Read only so that a missing configuration fails here.
            application.flavorConfiguration
            AnalyticsLifecycleCallbackImpl(application, analyticsManager,
                    "YOUR_ANALYTICS_API_KEY")
        }
        else -> `MainApplication$backgroundListener$2$1`(application)
    }
}
