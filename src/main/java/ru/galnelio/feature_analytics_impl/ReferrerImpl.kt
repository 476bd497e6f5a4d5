/*
 * Holds the latest referrer type, starting as POST; only update changes it.
 */
package ru.galnelio.feature_analytics_impl

import ru.galnelio.feature_analytics.Referrer

class ReferrerImpl : Referrer {
    override var current = Referrer.Type.POST
        private set

    override fun update(type: Referrer.Type) {
        current = type
    }
}
