/*
 * Builds the home screen's news block as list items from a live entry list and a live page-size
 * value. The block appears only when the current timeline's configuration enables news and there
 * is at least one entry. In that case the output is a top spacer, one item per titled entry within
 * the page limit, a footer and a bottom spacer. Otherwise the list comes back empty. The given
 * item and footer listeners are attached to every item built here.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.math.min
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.loader.LoaderSource
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.view.listitem.EntryNewsFooterListItem
import ru.galnelio.osnova.view.listitem.EntryNewsItemListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem

class NewsLoaderSource(
    val timeline: StateFlowTimeline,
    val auth: Auth,
    val pageSize: MutableLiveData<Int>,
    val entries: LiveData<List<EntryPojoMini>>,
    val footerListener: EntryNewsFooterListener?,
    val itemListener: EntryNewsItemListener?
) : LoaderSource<EntryPojoMini, ListItem>() {

    /**
     * Lists both LiveData inputs that loadData reads, the entries and the page size.
     */
    override fun liveDataSources(): List<LiveData<*>> {
        return listOf(entries, pageSize)
    }

    /**
     * The first and second parameters are ignored; the result depends only on the current LiveData
     * values and the login state.
     */
    override fun loadData(first: EntryPojoMini?, second: EntryPojoMini?): List<ListItem> {
        val isLoggedIn = auth.isLoggedIn()
        val mappedEntries = entries.value
        val mappedItems = mutableListOf<ListItem>()
        // A null page size counts as one page, allowing at most 4 entries; a page size of 3 allows
        // 12.
        val pageSizeValue = pageSize.value ?: 1

        //check if has pages and show only specified num of entries on home
        val showEntries = pageSizeValue * 4

        // A null configuration counts as news disabled. Null or empty entries add no spacers or
        // footer either, so the result stays empty.
        if (timeline.currentTimeline().configuration?.isNewsEnabled == true && !mappedEntries.isNullOrEmpty()) {
            val footerItem = EntryNewsFooterListItem()
            footerItem.footerListener = footerListener

            mappedItems.add(
                SpaceListItem(
                    SpaceListItem.Data(
                        0,
                        R.color.osnova_theme_skins_BgContentDefault,
                        heightRes = R.dimen.app_margin
                    )
                )
            )
            // min keeps subList within bounds: with 12 allowed and 5 entries, all 5 are taken.
            // Entries whose title is null or empty are skipped but still count toward the limit.
            mappedEntries?.subList(0, min(showEntries, mappedEntries.size))?.forEach { item ->
                if (!item.title.isNullOrEmpty()) {
                    val listItem = EntryNewsItemListItem(item, isLoggedIn)
                    listItem.listener = itemListener
                    mappedItems.add(listItem)
                }
            }
            // The footer is added even when every entry in range was skipped for lacking a title.
            mappedItems.add(footerItem)
            mappedItems.add(
                SpaceListItem(
                    SpaceListItem.Data(
                        0,
                        R.color.home_space_background,
                        heightRes = R.dimen.vertical_space
                    )
                )
            )
        }

        return mappedItems
    }

    override fun position() = 0
}
