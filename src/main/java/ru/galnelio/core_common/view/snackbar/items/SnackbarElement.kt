package ru.galnelio.core_common.view.snackbar.items

import android.content.Context
import android.widget.FrameLayout
import ru.galnelio.core_common.view.snackbar.CustomSnackbar

/**
 * One part of a CustomSnackbar: its data says where it sits, createView builds its view.
 */
abstract class SnackbarElement<T : SnackbarElement.Data>(val data: T) {
    enum class Position { LEFT, MIDDLE, RIGHT }

    abstract class Data(open val position: Position)

    abstract fun createView(snackbar: CustomSnackbar, context: Context): FrameLayout

    open fun onShown(snackbar: CustomSnackbar) {}

    open fun cancelCountDown(snackbar: CustomSnackbar) {}
}
