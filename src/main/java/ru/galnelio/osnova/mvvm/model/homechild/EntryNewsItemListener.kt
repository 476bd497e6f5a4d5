package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.osnova.db.pojo.EntryPojoMini

/**
 * A tap on a news row.
 */
interface EntryNewsItemListener {
    fun onTextClicked(entry: EntryPojoMini)
}
