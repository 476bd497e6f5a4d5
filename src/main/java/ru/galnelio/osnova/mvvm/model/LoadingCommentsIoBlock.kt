package ru.galnelio.osnova.mvvm.model

import kotlinx.coroutines.CoroutineScope

// Block handed to io { } while loading comments; it only returns the value captured for it
internal fun <T> loadingCommentsIoBlock(value: T): suspend CoroutineScope.() -> T = { value }
