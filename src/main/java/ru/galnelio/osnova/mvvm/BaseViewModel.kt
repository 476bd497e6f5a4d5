package ru.galnelio.osnova.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.galnelio.osnova.livedata.LiveDataEvent

abstract class BaseViewModel : ViewModel() {
    // One-off messages for the screen: a String or a string resource id.
    val messages = MutableLiveData<LiveDataEvent<Any>>()
    val progressLiveData = MutableLiveData<LiveDataEvent<Boolean>>()
    // Set when an action needs a signed-in user.
    val authRequiredEvent = MutableLiveData<LiveDataEvent<Boolean>>()
    // The id of the page (a subsite) that a list row asks to open.
    val pageChangedEvent = MutableLiveData<LiveDataEvent<Int>>()

    fun errorEvent() = messages

    enum class State {
        NORMAL, LOADING, ERROR
    }

    /**
     * [message] and [title] are string resource ids or texts; [hasError] tells an error from an
     * empty result.
     */
    data class NetworkState(
        val status: Status,
        val message: Any? = null,
        val title: Any? = null,
        val hasError: Boolean = true
    ) {
        enum class Status {
            RUNNING, SUCCESS, FAILED
        }

        companion object {
            @JvmField
            val LOADING = NetworkState(Status.RUNNING)
            @JvmField
            val LOADED = NetworkState(Status.SUCCESS)

            fun loading() = LOADING
            fun loaded() = LOADED
            fun idle() = LOADED
            fun error(message: Any?) = NetworkState(Status.FAILED, message)
            fun empty(text: Any?, title: Any?, hasError: Boolean) = NetworkState(Status.FAILED, text, title, hasError)
        }
    }
}
