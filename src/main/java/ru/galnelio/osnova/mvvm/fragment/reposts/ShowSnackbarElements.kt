/*
 * Shows the given content elements through showElements with a short snackbar duration.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration

internal suspend fun RepostsViewModel.showSnackbarElements(
    list: List<DataContentItemsElement>
) = showElements(
    this,
    list,
    CustomSnackbarDuration.Short
)
