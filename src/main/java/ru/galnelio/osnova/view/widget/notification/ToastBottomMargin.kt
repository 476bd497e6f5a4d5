/*
 * Describes how far a toast sits above the screen bottom, as an optional dimension resource plus
 * an integer offset. The two presets are single instances reached through instance, both with a
 * zero offset; CustomSize takes any resource, or none, and any offset.
 */
package ru.galnelio.osnova.view.widget.notification

import ru.artrobot.siliconrus.R

sealed class ToastBottomMargin {

    abstract val bottomMarginOffset: Int

    abstract val bottomMarginRes: Int?

    class WithBottomMenu private constructor() : ToastBottomMargin() {

        override val bottomMarginOffset get() = 0

        override val bottomMarginRes get() = R.dimen.toast_bottom_margin_with_bottom_menu

        companion object {

            val instance = WithBottomMenu()
        }
    }

    class WithoutBottomMenu private constructor() : ToastBottomMargin() {

        override val bottomMarginOffset get() = 0

        override val bottomMarginRes get() = R.dimen.toast_bottom_margin_without_bottom_menu

        companion object {

            val instance = WithoutBottomMenu()
        }
    }
    class CustomSize(
        override val bottomMarginRes: Int? = null,
        override val bottomMarginOffset: Int = 0
    ) : ToastBottomMargin()
}
