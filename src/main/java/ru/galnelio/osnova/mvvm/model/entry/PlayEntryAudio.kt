/*
 * Asks the model's navigation event bus to open the plusMoreFragment destination with no
 * arguments.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.navigation.ScreenData

class PlayEntryAudio(private val model: EntryModel) {
    suspend fun invoke() {
        model.navigationEventBus.navigate(ScreenData.ById(R.id.plusMoreFragment, null))
    }
}
