/*
 * Builds a selectable list of sorting options, followed by hashtags when there are any, and
 * republishes it whenever a choice changes. Both groups share one listener and one position space:
 * sorting items take 0 up to the title count, and hashtags continue after that. Each selection
 * updates the stored positions, posts them through selectLiveData and rebuilds the list, so the
 * highlight color follows the current choice. A nested view model lets another screen receive a
 * selection as a one-shot event.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.adapter.WrappedListItem
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.view.listitem.DividerListItem
import ru.galnelio.osnova.view.listitem.InfoTextListItem
import ru.galnelio.osnova.view.listitem.InfoTitleListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem

class SubsiteSortingsModel @AssistedInject constructor(
        @Assisted("sortingTitles") private val sortingTitles: Collection<String>,
        @Assisted("hashtags") private val hashtags: Collection<String>,
        @Assisted("initialSortingPosition") private val initialSortingPosition: Int,
        @Assisted("initialHashtagPosition") private val initialHashtagPosition: Int
) : BaseViewModel() {

    val listItems = MutableLiveData<List<OsnovaListItem>>()
    /**
     * Returns the same LiveData instance as listItems.
     */
    val items get() = listItems

    private var sortingPosition = initialSortingPosition
    /**
     * A value of -1 means no hashtag is selected, and it is the value set when the active tag is
     * tapped again.
     */
    private var hashtagPosition = initialHashtagPosition

    /**
     * Receives the current pair of positions after every tap.
     */
    val selectLiveData = MutableLiveData<SelectData>()

    init {
        publishItems()
    }

    /**
     * The list is posted rather than set, and any exception from buildItems is swallowed, so a
     * failed build leaves the previous list on screen.
     */
    private fun publishItems() {
        viewModelScope.launch(Dispatchers.Main) {
            runCatching {
                listItems.postValue(buildItems())
            }
        }
    }

    /**
     * Each call creates new item objects and a new listener. Both closures read the current
     * positions, so a rebuild is needed after every change.
     */
    fun buildItems(): List<OsnovaListItem> {
        val result = mutableListOf<OsnovaListItem>()
        result.addAll(listOf(
                WrappedListItem(SpaceListItem(SpaceListItem.Data(24))),
                WrappedListItem(InfoTitleListItem(textRes = R.string.subsite_sorting)),
                WrappedListItem(SpaceListItem(SpaceListItem.Data(heightRes = R.dimen.app_margin_half)))
        ))

        val each = mutableListOf<OsnovaListItem>()
        val listener = object : InfoTextListItem.Listener {
            override fun onSelect(position: Int) {
                // Positions at or beyond the title count are hashtags. For example, with 3 titles,
                // position 4 is hashtag index 1, and tapping it while it is active sets
                // hashtagPosition to -1.
                if (position >= sortingTitles.size) {
                    val hashtagIndex = position - sortingTitles.size
                    // Selecting the active hashtag again clears it
                    hashtagPosition = if (hashtagPosition == hashtagIndex) -1 else hashtagIndex
                } else {
                    // A sorting choice cannot be cleared. Tapping the active one reposts the same
                    // position.
                    sortingPosition = position
                }
                selectLiveData.postValue(SelectData(sortingPosition, hashtagPosition))
                publishItems()
            }
        }
        sortingTitles.forEachIndexed { index, title ->
            val item = InfoTextListItem(
                    text = title,
                    position = index,
                    textColor = if (sortingPosition == index) R.color.osnova_theme_skins_ButtonPrimaryDefault else R.color.osnova_theme_skins_TextPrimaryDefault
            )
            item.setListener(listener)
            result.add(WrappedListItem(item))
            // Dividers go only between items, so a single title gets none.
            if (index < sortingTitles.size - 1)
                result.add(WrappedListItem(DividerListItem(marginStartRes = R.dimen.app_margin, marginEndRes = R.dimen.app_margin)))
        }

        // With no hashtags, the tags title and its spacing are left out entirely.
        if (hashtags.isNotEmpty()) {
            each.addAll(listOf(
                    WrappedListItem(SpaceListItem(SpaceListItem.Data(24))),
                    WrappedListItem(InfoTitleListItem(textRes = R.string.subsite_tags)),
                    WrappedListItem(SpaceListItem(SpaceListItem.Data(heightRes = R.dimen.app_margin_half)))
            ))
            hashtags.forEachIndexed { index, tag ->
                val item = InfoTextListItem(
                        text = "#$tag",
                        position = sortingTitles.size + index,
                        textColor = if (hashtagPosition == index) R.color.osnova_theme_skins_ButtonPrimaryDefault else R.color.osnova_theme_skins_TextPrimaryDefault
                )
                item.setListener(listener)
                each.add(WrappedListItem(item))
                if (index < hashtags.size - 1)
                    each.add(WrappedListItem(DividerListItem(marginStartRes = R.dimen.app_margin, marginEndRes = R.dimen.app_margin)))
            }
        }

        // Sorting items always come first, then the hashtag block.
        return result + each
    }

    /**
     * Carries the two indices, with hashtagPosition at -1 when no tag is chosen.
     */
    data class SelectData(val sortingPosition: Int, val hashtagPosition: Int)

    /**
     * Wraps each selection in a LiveDataEvent so observers can consume it once through postEvent.
     */
    class SelectShareViewModel : ViewModel() {
        val selectEvent = MutableLiveData<LiveDataEvent<SelectData>>()
        fun postSelection(data: SelectData) {
            selectEvent.postEvent(data)
        }
    }

    /**
     * Dagger needs the assisted names because the constructor takes two Collection<String> and two
     * Int parameters of the same types.
     */
    @AssistedFactory
    interface Factory {
        fun create(
                @Assisted("sortingTitles") sortingTitles: Collection<String>,
                @Assisted("hashtags") hashtags: Collection<String>,
                @Assisted("initialSortingPosition") initialSortingPosition: Int,
                @Assisted("initialHashtagPosition") initialHashtagPosition: Int
        ): SubsiteSortingsModel
    }
}
