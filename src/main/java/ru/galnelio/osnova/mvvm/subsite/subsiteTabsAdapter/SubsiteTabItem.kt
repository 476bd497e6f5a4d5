package ru.galnelio.osnova.mvvm.subsite.subsiteTabsAdapter

import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.mvvm.model.SubsiteEntriesModel

/**
 * A page of the blog screen: its posts or its comments, under a tab title.
 */
sealed class SubsiteTabItem(val title: String) {
    class Posts(
        title: String,
        val subsiteId: Int,
        val sorting: SubsiteEntriesModel.Sorting,
        val type: DBSubsite.SubsiteSubType?
    ) : SubsiteTabItem(title)

    class Comments(title: String, val subsiteId: Int) : SubsiteTabItem(title)
}
