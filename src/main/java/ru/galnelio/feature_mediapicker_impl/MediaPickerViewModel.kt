package ru.galnelio.feature_mediapicker_impl

import androidx.lifecycle.ViewModel
import ru.galnelio.feature_mediapicker.MediaPickerProvider

/** Keeps the picker's media provider when the system recreates the fragment without it. */
class MediaPickerViewModel : ViewModel() {
    var provider: MediaPickerProvider? = null
}
