/*
 * Extension helpers for the auth screens: state conversion for the auth request dialog, the
 * toolbar submit icon state, and codes for social network names.
 */
package ru.galnelio.osnova.mvvm.auth

import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.osnova.mvvm.auth.dialogs.authRequest.AuthRequestDialog
import ru.galnelio.osnova.mvvm.auth.restorePassword.RestorePasswordViewModel

fun RestorePasswordViewModel.State.toAuthRequestState(): AuthRequestDialog.State? {
    // States other than the four listed map to null.
    return when {
        this is RestorePasswordViewModel.State.Default -> AuthRequestDialog.State.Default
        this is RestorePasswordViewModel.State.Error -> {
            AuthRequestDialog.State.ErrorWithText(this.message)
        }

        this is RestorePasswordViewModel.State.Loading -> AuthRequestDialog.State.Loading
        this is RestorePasswordViewModel.State.TextIsEmpty -> {
            AuthRequestDialog.State.TextIsEmpty
        }

        else -> null
    }
}

fun ToolbarIconItem.applySubmitState(
    state: SubmitButtonState
) {
    // Loading is not Disable, so the icon stays enabled while it shows progress.
    setEnabledState(state !is SubmitButtonState.Disable)
    setLoading(state is SubmitButtonState.Loading)
}

// Переводит название соцсети в её код
fun String.toSocialCode(): String {
    // Matching is exact and case-sensitive, so "Google" or any other name returns an empty string.
    return when (this) {
        "google" -> "g+"
        "apple" -> "email"
        else -> ""
    }
}
