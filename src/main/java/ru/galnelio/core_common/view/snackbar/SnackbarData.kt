/*
 * Bundles the elements to show with a duration that defaults to Short.
 */
package ru.galnelio.core_common.view.snackbar

import ru.galnelio.core_common.view.snackbar.items.SnackbarElement

data class SnackbarData(
    val elements: List<SnackbarElement<*>>,
    val duration: CustomSnackbarDuration = CustomSnackbarDuration.Short
)
