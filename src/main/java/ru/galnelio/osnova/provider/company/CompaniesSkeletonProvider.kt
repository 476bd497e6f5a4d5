package ru.galnelio.osnova.provider.company

import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.listitem.loading.StaticMockListItem
import ru.galnelio.osnova.view.widget.mock.StaticMockView

/** The list shown while the discovery feed with its subsite and company blocks loads. */
interface CompaniesSkeletonProvider {
    fun provide(): List<ListItem>
}

/**
 * The skeleton mirrors the loaded layout: three subsite blocks, a coloured separator, a title and
 * three posts, each followed by a coloured separator.
 */
class CompaniesSkeletonProviderImpl @Inject constructor() : CompaniesSkeletonProvider {
    override fun provide(): List<ListItem> = buildList {
        add(SpaceListItem(SpaceListItem.Data(8)))
        repeat(3) {
            add(StaticMockListItem(StaticMockView.Type.SubsiteBlock))
            add(SpaceListItem(SpaceListItem.Data(if (it == 0) 16 else 8)))
        }
        add(SpaceListItem(SpaceListItem.Data(16, R.color.osnova_theme_skins_BgFillDefault)))
        add(StaticMockListItem(StaticMockView.Type.TitleBlock))
        repeat(3) {
            add(StaticMockListItem(StaticMockView.Type.Post))
            add(SpaceListItem(SpaceListItem.Data(16, R.color.osnova_theme_skins_BgFillDefault)))
        }
    }
}
