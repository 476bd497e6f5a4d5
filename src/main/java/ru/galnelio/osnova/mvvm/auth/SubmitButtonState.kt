package ru.galnelio.osnova.mvvm.auth

/**
 * State of the submit button of an auth form: disabled while a field is blank, loading while the
 * request runs.
 */
sealed interface SubmitButtonState {
    data object Enable : SubmitButtonState
    data object Disable : SubmitButtonState
    data object Loading : SubmitButtonState
}
