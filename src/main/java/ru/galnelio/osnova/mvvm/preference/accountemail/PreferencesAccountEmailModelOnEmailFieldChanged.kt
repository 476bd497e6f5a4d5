/*
 * Classifies typed text: empty or equal to the current address gives None, a match against the
 * email pattern gives Ready, anything else None.
 */
package ru.galnelio.osnova.mvvm.preference.accountemail

import ru.galnelio.osnova.util.helper.RegExHelper

internal suspend inline fun PreferencesAccountEmailModel.onEmailFieldChangedScope(email: String) {
    when {
        (email.isEmpty() || email == args.userEmail) -> PreferencesAccountEmailModel.State.None
        (RegExHelper.EMAIL_PATTERN.matcher(email).matches()) -> PreferencesAccountEmailModel.State.Ready
        else -> PreferencesAccountEmailModel.State.None
    }.let { mutableState.emit(it) }
}
