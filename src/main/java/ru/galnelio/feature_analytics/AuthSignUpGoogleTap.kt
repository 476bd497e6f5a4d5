/*
 * Sign-up Google tap event named signup_google_tap; toString also prints GoogleTap.
 */
package ru.galnelio.feature_analytics

data object AuthSignUpGoogleTap : AnalyticsEvent("signup_google_tap") {
    override fun toString(): String = "GoogleTap"
}
