package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.loader.LoaderSource
import ru.galnelio.osnova.view.listitem.FeedSortingListItem

/**
 * Источик данных, для которого хранятся все данные о сортировке на ленте и сам переключатель сортировки
 *
 * [timeline] - таймлайн
 * [itemListener] - слушатель [FeedSortingListItem.Listener] нажатий на тип сортировки
 */
class FeedSortingSource(
    private val timeline: StateFlowTimeline,
    private val itemListener: FeedSortingListItem.Listener
) : LoaderSource<EntryPojoMini, ListItem>() {
    /**
     * previous and current are ignored. The result is always exactly one sorting switch, built
     * from the current timeline's settings.
     */
    override fun loadData(previous: EntryPojoMini?, current: EntryPojoMini?): List<ListItem> {
        return listOf(
            FeedSortingListItem(
                currentSortingPosition = timeline.currentTimeline().settings.sortingPosition,
                titles = timeline.currentTimeline().settings.sortingTitles.toTypedArray(),
                listener = itemListener
            )
        )
    }

    /**
     * Always 0, whatever the data.
     */
    override fun position() = 0
}
