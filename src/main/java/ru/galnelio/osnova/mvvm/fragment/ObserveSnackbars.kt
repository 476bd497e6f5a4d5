/*
 * Shows each snackbar element from the model with the default duration, passing along the bottom
 * navigation view id.
 */
package ru.galnelio.osnova.mvvm.fragment

import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.ktx.showSnackbarWithDefaultDuration

internal suspend fun HomeChildFragment.observeSnackbars() {
    model.snackbarElements.collect {
        showSnackbarWithDefaultDuration(it, R.id.bottomNavigation)
    }
}
