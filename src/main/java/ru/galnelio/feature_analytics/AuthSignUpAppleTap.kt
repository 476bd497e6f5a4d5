/*
 * Sign-up Apple tap event named signup_apple_tap; toString also prints AppleTap.
 */
package ru.galnelio.feature_analytics

data object AuthSignUpAppleTap : AnalyticsEvent("signup_apple_tap") {
    override fun toString(): String = "AppleTap"
}
