package ru.galnelio.osnova.modules.messenger

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.galnelio.osnova.messenger.MessengerService
import ru.galnelio.osnova.storage.MessengerRepository

/**
 * The messenger's unread chat count, shown on its tab, and the stored chats.
 */
@Singleton
class Messenger @Inject constructor(
    private val coroutineScope: CoroutineScope,
    private val messengerService: MessengerService,
    private val messengerRepository: MessengerRepository
) {
    val counter = MutableStateFlow(0)

    /**
     * A failed request (or one without a count) keeps the last count.
     */
    fun updateCounter() = coroutineScope.launch(Dispatchers.IO) {
        runCatching { messengerService.getCounter().counter }.getOrNull()?.let { counter.value = it }
    }

    /**
     * Drops the stored chats and the count, as on logout.
     */
    fun clearAll() = coroutineScope.launch(Dispatchers.IO) {
        messengerRepository.dao.clearAll()
        counter.value = 0
    }
}
