/*
 * Keeps the auto-play GIF choice for a settings screen: initWithAutoPlayTypeId turns a stored id
 * into a type held in autoPlayTypeState, and notifyAboutChangingType later sends that held value
 * to publicTypeChanges.
 */
package ru.galnelio.osnova.mvvm.preference.autoplaygif

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class PreferencesAutoPlayGifViewModel : ViewModel() {
    /**
     * With no replay, a value emitted while nothing collects is dropped.
     */
    private val typeChanges = MutableSharedFlow<AutoPlayGifType>()
    val publicTypeChanges: SharedFlow<AutoPlayGifType> = typeChanges
    val autoPlayTypeState = MutableStateFlow<AutoPlayGifType>(AutoPlayGifType.Never)

    fun initWithAutoPlayTypeId(typeId: String) {
        viewModelScope.launch {
            val type = when (typeId) {
                // Unknown ids fall back to Always, not the initial Never.
                AutoPlayGifType.Never.id -> AutoPlayGifType.Never
                AutoPlayGifType.WifiOnly.id -> AutoPlayGifType.WifiOnly
                else -> AutoPlayGifType.Always
            }
            // Held, not emitted: the dialog collects it once started, after this has run.
            autoPlayTypeState.value = type
        }
    }

    fun notifyAboutChangingType() {
        viewModelScope.launch {
            typeChanges.emit(autoPlayTypeState.value)
        }
    }
}
