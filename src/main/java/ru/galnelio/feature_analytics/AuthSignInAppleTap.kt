/*
 * Sign-in Apple tap event named login_apple_tap; toString prints AppleTap.
 */
package ru.galnelio.feature_analytics

data object AuthSignInAppleTap : AnalyticsEvent("login_apple_tap") {
    override fun toString(): String = "AppleTap"
}
