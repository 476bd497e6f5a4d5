/*
 * A view model loads Plus settings through a get use case, publishes them as LiveData, and reports
 * screen state through a shared flow that replays its last value. Loading runs once on creation.
 * toggleSettingsItem changes one item's flag in place and saves the whole list. If the save does
 * not install the new list, it rolls back.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.sdk.model.PlusSettingsItem
import ru.galnelio.osnova.usecase.plus.PlusSettingsGetUseCase
import ru.galnelio.osnova.usecase.plus.PlusSettingsTuneUseCase

@HiltViewModel
class PreferencesPlusModel @Inject constructor(
    private val getPlusSettingsUseCase: PlusSettingsGetUseCase,
    private val tunePlusSettingsUseCase: PlusSettingsTuneUseCase
) : ViewModel() {
    /**
     * With replay = 1, the last state is kept and delivered to collectors that start later.
     */
    private val stateFlow = MutableSharedFlow<State>(replay = 1)

    val settingsData = MutableLiveData<List<PlusSettingsItem>>()
    val settingsLiveData: LiveData<List<PlusSettingsItem>>
        get() = settingsData

    fun getStateFlow(): Flow<State> = stateFlow

    init {
        loadSettings()
    }

    /**
     * LOADING is emitted only when no list is held yet, so a reload keeps the current content on
     * screen. On success, NORMAL is emitted before the new list is set.
     */
    fun loadSettings() = viewModelScope.launch {
        if (settingsData.value.isNullOrEmpty()) {
            stateFlow.emit(State.LOADING)
        }

        when (val result = getPlusSettingsUseCase(Unit)) {
            is Either.Success -> {
                val data = result.value

                stateFlow.emit(State.NORMAL)

                settingsData.value = data
            }
            is Either.Failure -> {
                stateFlow.emit(State.ERROR)
            }
        }
    }

    /**
     * Only a successful save replaces settingsData, and it uses the passed list itself. On
     * failure, settingsData is left unchanged.
     */
    suspend fun saveSettings(settings: List<PlusSettingsItem>) {
        val result = tunePlusSettingsUseCase(settings)
        try {
            when (result) {
                is Either.Success -> {
                    settingsData.value = settings
                }
                is Either.Failure -> {
                    stateFlow.emit(State.ERROR_TOAST)
                    // The toast is not replayed to a later view; the content state is.
                    stateFlow.emit(State.NORMAL)
                }
            }
        } catch (e: Exception) {
            Either.Failure(e)
        }
    }

    fun toggleSettingsItem(item: String, enabled: Boolean) = viewModelScope.launch {
        val list = settingsData.value ?: listOf()
        val items = list.toMutableList()
        var matchedItem: PlusSettingsItem? = null
        var index = 0

        // When several items share the field, the last one wins. With no match, index stays 0 and
        // no item changes, but the list is still saved.
        items.forEachIndexed { i, it ->
            if (it.field == item) {
                index = i
                matchedItem = it
            }
        }

        // The item object is shared with the current settingsData list, so that list changes
        // before the save returns; a failed save restores the previous value.
        val previous = matchedItem?.enabled
        matchedItem?.enabled = enabled

        matchedItem?.let { items[index] = it }

        saveSettings(items)

        // This is a reference check: success stores this exact items list, so any other value
        // means the save failed.
        if (settingsData.value !== items) {
            previous?.let { matchedItem?.enabled = it }
            settingsData.value = list
        }
    }

    enum class State {
        NORMAL,
        LOADING,
        ERROR,
        ERROR_TOAST
    }

    companion object
}
