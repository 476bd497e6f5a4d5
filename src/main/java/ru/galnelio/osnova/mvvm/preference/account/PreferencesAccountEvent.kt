/*
 * Account preferences screen events: navigate up or to the profile, start Google or Apple sign-in,
 * or confirm a social disconnect through a callback.
 */
package ru.galnelio.osnova.mvvm.preference.account

sealed class PreferencesAccountEvent {
    object NavigateUpToProfile : PreferencesAccountEvent()
    object NavigateUp : PreferencesAccountEvent()
    object StartGoogleAuth : PreferencesAccountEvent()
    object StartAppleAuth : PreferencesAccountEvent()
    data class ShowSocialDisconnectDialog(
        val socialNameRes: Int,
        val callback: () -> Unit,
    ) : PreferencesAccountEvent()
}
