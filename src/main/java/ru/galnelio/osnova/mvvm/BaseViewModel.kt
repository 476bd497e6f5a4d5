package ru.galnelio.osnova.mvvm

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {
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
