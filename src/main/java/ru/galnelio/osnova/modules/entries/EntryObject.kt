package ru.galnelio.osnova.modules.entries

import ru.galnelio.osnova.mvvm.model.entry.Action

/**
 * A post to open: its key, what the entry screen does on arrival, and the comment that action
 * targets (null when none).
 */
data class EntryObject(val key: EntryKey, val action: Action, val commentId: Long?)
