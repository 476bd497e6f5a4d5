package ru.galnelio.osnova.mvvm.subsite

import ru.galnelio.core_common.view.snackbar.SnackbarData

/** How the block delegate reports the outcome of blocking or unblocking a blog. */
fun interface SubsiteBlockDelegateCallback {
    fun showSnackbar(data: SnackbarData)
}
