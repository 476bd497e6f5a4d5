/*
 * Extensions on EntryPojoMini that pick the header's extra text state and check where the entry
 * came from.
 */
package ru.galnelio.osnova.ext

import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.ext.models.EntryHeaderAdditionalTextState

/**
 * Promoted entries map to Promoted; all others map to None.
 */
fun EntryPojoMini.getHeaderAdditionalTextState(): EntryHeaderAdditionalTextState {
    return when {
        isPromoted -> EntryHeaderAdditionalTextState.Promoted
        else -> EntryHeaderAdditionalTextState.None
    }
}

/**
 * An exact, case-sensitive string match; a null source gives false.
 */
fun EntryPojoMini.isTelegramBotEntry(): Boolean {
    return source == "telegram-bot"
}
