/*
 * Contract for showing the media picker and reattaching its result listener later.
 */
package ru.galnelio.feature_mediapicker

import androidx.fragment.app.FragmentManager

interface MediaPickerApi {
    fun show(fragmentManager: FragmentManager, listener: MediaPickerListener)
    fun setListener(fragmentManager: FragmentManager, listener: MediaPickerListener)
}
