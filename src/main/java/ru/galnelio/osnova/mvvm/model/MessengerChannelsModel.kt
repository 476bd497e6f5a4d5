package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.osnova.db.pojo.MessengerChannelPOJO
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.MessengerRepository
import ru.galnelio.osnova.view.listitem.ChannelListItem
import ru.galnelio.osnova.view.widget.notification.InAppToastView

/**
 * The messenger's channel list: stored channels, newest first, filtered by the search text, with
 * "typing" shown for channels whose typing event has not expired yet.
 */
@HiltViewModel
class MessengerChannelsModel @Inject constructor(
    private val api: API,
    private val messengerRepository: MessengerRepository,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : BaseViewModel(), ScreenTimeSpentDelegate by screenTimeSpentDelegate {
    enum class ScreenType { NORMAL, REPLY }

    private var query = ""
    private val storedChannels = messengerRepository.dao.observeChannels()
    // Channel id to the time its typing event ends.
    private val typingUntil = MutableLiveData<Map<String, Long>>(emptyMap())
    private val channelListener = object : ChannelListItem.Listener {
        override fun onChannelClick(channelId: String) {
            viewModelScope.launch { openChannel.emit(channelId) }
        }
    }

    // The second value tells whether the list follows a search change.
    val channels: LiveData<Pair<List<ListItem>, Boolean>> = MediatorLiveData<Pair<List<ListItem>, Boolean>>().apply {
        addSource(storedChannels) { value = buildItems(false) }
        addSource(typingUntil) { value = buildItems(false) }
    }
    val loading = MutableLiveData(false)
    val scrollToTop = MutableLiveData(false)
    val toasts = MutableSharedFlow<InAppToastView.Data>()
    val openChannel = MutableSharedFlow<String>()

    private fun buildItems(searchChanged: Boolean): Pair<List<ListItem>, Boolean> {
        val now = System.currentTimeMillis()
        val typing = typingUntil.value.orEmpty()
        val items = storedChannels.value.orEmpty()
            .filter { query.isBlank() || it.title.orEmpty().contains(query.trim(), ignoreCase = true) }
            .sortedByDescending(MessengerChannelPOJO::dtUpdated)
            .map { ChannelListItem(ChannelListItem.Data(it, "…".takeIf { _ -> (typing[it.channelId] ?: 0L) > now }), channelListener) }
        return items to searchChanged
    }

    fun searchText() = query

    /**
     * Returns true when the search text changed, so the screen goes back to the top.
     */
    fun filterChannels(text: String): Boolean {
        if (text == query) return false
        query = text
        (channels as MediatorLiveData).value = buildItems(true)
        return true
    }

    fun loadChannels(isRefreshing: Boolean = false) {
        loading.value = isRefreshing
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { api.methodsV2.messengerChannels().result?.items }
                .onSuccess {
                    it?.let { channels -> messengerRepository.saveChannels(channels, true) }
                    // A pulled refresh brings the list back to its newest channel.
                    if (isRefreshing) scrollToTop.postValue(true)
                }
                .onFailure { toasts.emit(InAppToastView.Data(R.string.error_while_request)) }
            loading.postValue(false)
        }
    }

    fun onTypingEvent(typingTime: Long, channelId: String?) {
        channelId ?: return
        val until = System.currentTimeMillis() + TYPING_MILLIS
        typingUntil.value = typingUntil.value.orEmpty() + (channelId to until)
        // The list is rebuilt once more when the typing mark runs out.
        viewModelScope.launch {
            delay(TYPING_MILLIS)
            typingUntil.value = typingUntil.value.orEmpty().filterValues { it > System.currentTimeMillis() }
        }
    }

    companion object {
        private const val TYPING_MILLIS = 5_000L
    }
}
