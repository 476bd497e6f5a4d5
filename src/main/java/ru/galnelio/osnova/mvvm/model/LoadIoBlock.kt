package ru.galnelio.osnova.mvvm.model

import kotlinx.coroutines.CoroutineScope

// Block handed to io { } while loading an entry; it only returns the value captured for it
internal fun <T> loadIoBlock(value: T): suspend CoroutineScope.() -> T = { value }
