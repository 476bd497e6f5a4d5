/*
 * Turns the filter's items into clickable list rows that track either one selected id or per-index
 * checked flags. The constructor copies the initial state and builds the rows through
 * ItemsManager. Each click updates the state, rebuilds every row into itemsLiveData, and then
 * posts an event with the new selection.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.adapter.WrappedListItem
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.mvvm.fragment.FiltersFragment
import ru.galnelio.osnova.sdk.model.FilterItem
import ru.galnelio.osnova.view.listitem.FilterListItem

class FiltersModel @AssistedInject constructor(@Assisted private val filter: FiltersFragment.Filter) : ViewModel() {
    // Checked states present means several items can be selected at once
    private val multiChoice: Boolean = !filter.checkedStates.isNullOrEmpty()

    private val selectedIdEvent = MutableLiveData<LiveDataEvent<Long?>>()
    val selectedIdLiveData = selectedIdEvent

    private val checkedStatesEvent = MutableLiveData<LiveDataEvent<HashMap<Int, Boolean>>>()
    val checkedStatesLiveData = checkedStatesEvent

    private val items = MutableLiveData<List<OsnovaListItem>>()
    val itemsLiveData = items

    private var selectedId: Long? = filter.selectedId
    /**
     * Keyed by item position rather than id; a missing entry counts as unchecked.
     */
    private val checkedStates: HashMap<Int, Boolean> = hashMapOf()

    private val itemsManager = ItemsManager()

    init {
        // Copies the flag list into the map by index, so [true, false] becomes {0=true, 1=false}.
        filter.checkedStates?.forEachIndexed { i, b ->
            checkedStates[i] = b
        }
        // Must run after the copy above so the first rows show the initial checked flags.
        refreshItems()
    }

    fun refreshItems() {
        val webItems = filter.items

        // Null items build no rows, which clears the list.
        itemsManager.buildItems(webItems ?: listOf())
        // Assigning value directly means refreshItems must be called on the main thread.
        itemsLiveData.value = itemsManager.getItems()
    }

    inner class ItemsManager : OsnovaItemsManager() {
        private val filterItems = mutableListOf<FilterListItem>()

        override fun getDataItems(): List<OsnovaListItem> {
            return filterItems.map { WrappedListItem(it) }
        }

        fun buildItems(items: List<FilterItem>) {
            filterItems.clear()
            items.forEachIndexed { i, item ->
                val checked =
                    if (multiChoice) checkedStates[i] == true else selectedId == item.id

                val data = FilterListItem.Data(item.title.toString(), checked)
                FilterListItem(data).setOnClickListener {
                    if (multiChoice) {
                        // Toggles the flag, and a missing entry becomes true.
                        checkedStates[i] = checkedStates[i] != true
                        // Rebuilds every row, because a row's checked flag is fixed when it is
                        // created.
                        refreshItems()
                        checkedStatesLiveData.postEvent(checkedStates)
                    } else {
                        // Clicking the row that is already selected keeps it selected, so
                        // single-choice mode has no way to deselect.
                        selectedId = item.id
                        refreshItems()
                        selectedIdLiveData.postEvent(selectedId)
                    }
                }.also {
                    filterItems.add(it)
                }
            }
        }
    }

    /**
     * Lets the caller supply the Filter when creating the model, while other dependencies come
     * from injection.
     */
    @AssistedFactory
    interface Factory {
        fun create(filter: FiltersFragment.Filter): FiltersModel
    }
}
