/*
 * Builds the about screen's list as an extension on the view model: an app header that gets the
 * view model's dynamic colours and aboutListener, a spacer built from SpaceListItem.Data(16), and
 * one text entry. The list is then pushed into configurationFlow.
 */
package ru.galnelio.osnova.mvvm.preference.about

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.osnova.view.listitem.AppAboutListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.listitem.entity.TextEntityListItem

/**
 * Emits the list once; the flow replays it to a collector that subscribes after this call.
 */
fun PreferencesAboutViewModel.provideConfiguration() {
    viewModelScope.launch {
        val configuration = mutableListOf<ListItem>()

        configuration += AppAboutListItem(dynamicColors, aboutListener)
        configuration += SpaceListItem(SpaceListItem.Data(16))

        // KEY_ABOUT_SUPPORT selects the supportFlow branch when entityListener.onEntityClick
        // receives this item's tap.
        configuration += TextEntityListItem(
            data = TextEntityListItem.Data(
                entityKey = PreferencesAboutViewModel.KEY_ABOUT_SUPPORT,
                titleRes = R.string.about_support,
                listener = entityListener
            )
        )

        configurationFlow.emit(configuration)
    }
}
