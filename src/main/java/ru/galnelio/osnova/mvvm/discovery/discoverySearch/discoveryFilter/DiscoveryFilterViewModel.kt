/*
 * Holds the editable state of the discovery filter screen. The starting DiscoveryFilter is read
 * from the "param" saved-state argument, and each of its fields is copied into its own Compose
 * state. UI events become Action values on a StateFlow. Saving builds a new DiscoveryFilter from
 * the current states and publishes it as a navigate-back result.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter

import dagger.hilt.android.lifecycle.HiltViewModel
import android.os.Parcelable
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter

@HiltViewModel
class DiscoveryFilterViewModel @Inject constructor(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Commands the screen reacts to; the dialog actions carry the current selection so the dialog
     * can mark it.
     */
    sealed interface Action {

        data class NavigateBackWithResult(val result: DiscoveryFilter) : Action

        data class ShowSortSelectorDialog(val sort: DiscoveryFilter.Sort) : Action

        data class ShowDataSelectorDialog(val date: DiscoveryFilter.Date) : Action

    }

    // Reads the required non-null "param" navigation argument
    val filter: DiscoveryFilter = run {
        if (!savedStateHandle.contains("param")) {
            throw IllegalArgumentException("Required argument \"param\" is missing and does not have an android:defaultValue")
        }
        // This check runs on the class, not the value, so it gives the same result on every call.
        if (!Parcelable::class.java.isAssignableFrom(DiscoveryFilter::class.java) &&
            !Serializable::class.java.isAssignableFrom(DiscoveryFilter::class.java)
        ) {
            throw UnsupportedOperationException(
                DiscoveryFilter::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // A key that is present but mapped to null still fails here, so filter is never null.
        savedStateHandle.get<DiscoveryFilter>("param")
            ?: throw IllegalArgumentException("Argument \"param\" is marked as non-null but was passed a null value")
    }

    /**
     * The UI writes these states directly, and the click handlers below read them back.
     */
    val sortState = mutableStateOf(filter.sort)
    val dateState = mutableStateOf(filter.date)

    val flagOneState = mutableStateOf(filter.flagOne)
    val flagTwoState = mutableStateOf(filter.flagTwo)
    val flagThreeState = mutableStateOf(filter.flagThree)

    /**
     * Null means no pending action. A StateFlow skips a value equal to its current one, so setting
     * an equal action again (for example, opening the sort dialog twice with the same sort) does
     * not notify collectors.
     */
    val mutableActions = MutableStateFlow<Action?>(null)
    val actions = mutableActions.asStateFlow()

    fun onSortClick() {
        mutableActions.value = Action.ShowSortSelectorDialog(sortState.value)
    }

    fun onDateClick() {
        mutableActions.value = Action.ShowDataSelectorDialog(dateState.value)
    }

    fun onSaveClicked() {
        viewModelScope.launch {
            // Unchanged fields keep their incoming values, because each state was seeded from the
            // original filter.
            val filter = DiscoveryFilter(
                sort = sortState.value,
                date = dateState.value,
                flagOne = flagOneState.value,
                flagTwo = flagTwoState.value,
                flagThree = flagThreeState.value
            )
            mutableActions.value = Action.NavigateBackWithResult(filter)
        }
    }

}
