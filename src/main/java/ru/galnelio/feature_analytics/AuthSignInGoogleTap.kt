/*
 * Sign-in Google tap event named login_google_tap; toString prints GoogleTap.
 */
package ru.galnelio.feature_analytics

data object AuthSignInGoogleTap : AnalyticsEvent("login_google_tap") {
    override fun toString(): String = "GoogleTap"
}
