package ru.galnelio.core_common.view.snackbar

/**
 * Display time in milliseconds.
 */
enum class CustomSnackbarDuration(val value: Int) {
    Short(1500),
    Long(2750),
}
