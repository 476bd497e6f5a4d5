package ru.galnelio.osnova.modules.messenger

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.MessengerRepository

/**
 * The messenger's unread chat count, shown on its tab, and the stored chats.
 */
@Singleton
class Messenger @Inject constructor(
    private val coroutineScope: CoroutineScope,
    private val api: API,
    private val messengerRepository: MessengerRepository
) {
    val counter = MutableStateFlow(0)

    /**
     * A failed request keeps the last count.
     */
    fun updateCounter() = coroutineScope.launch(Dispatchers.IO) {
        runCatching { api.methodsV2.messengerGetCounter().result?.counter }.getOrNull()?.let { counter.value = it }
    }

    /**
     * Drops the stored chats and the count, as on logout.
     */
    fun clearAll() = coroutineScope.launch(Dispatchers.IO) {
        messengerRepository.dao.clearAll()
        counter.value = 0
    }
}
