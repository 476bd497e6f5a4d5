/*
 * Builds the rows a list shows for one data source: either a single message row, or the data rows
 * followed by a footer row. showMessage and clearMessage switch between these two modes, and
 * setFooterState swaps the footer. A retry tap on the error footer is passed on to the optional
 * Callback. getItems builds a new list on every call.
 */
package ru.galnelio.osnova.adapter

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.galnelio.osnova.view.listitem.EndListItem
import ru.galnelio.osnova.view.listitem.ErrorRetryListItem
import ru.galnelio.osnova.view.listitem.LoadingListItem
import ru.galnelio.osnova.view.listitem.MessageListItem

abstract class OsnovaItemsManager(val callback: Callback? = null) {
    interface Callback {
        fun onRetry() {}
    }

    /**
     * While this is non-null, getItems returns only the message, hiding both the data rows and the
     * footer.
     */
    private var message: MessageListItem? = null

    /** The first id of this manager's rows, for lists that hold several managers. */
    protected var baseId = 0
        private set

    fun setBaseId(id: Int) {
        baseId = id
    }

    @CallSuper
    protected open fun getDataItems(): List<OsnovaListItem> = mutableListOf()

    /**
     * The footer is added only when there is at least one data row, so an empty data set with no
     * message gives an empty list.
     */
    fun getItems(): List<OsnovaListItem> {
        val visibleItems = mutableListOf<OsnovaListItem>()

        if (message != null) {
            message?.let {
                visibleItems.add(WrappedListItem(it))
            }
        } else {
            visibleItems.addAll(getDataItems())

            if (visibleItems.isNotEmpty()) {
                footerItem?.let {
                    visibleItems.add(it)
                }
            }
        }

        return visibleItems
    }

    // MARK - Items

    fun showMessage(@StringRes messageRes: Int, @DrawableRes drawableRes: Int) {
        message = MessageListItem(MessageListItem.Data(messageRes, drawableRes))
    }

    fun clearMessage() {
        message = null
    }

    // MARK - Footer

    private var footerItem: OsnovaListItem? = WrappedListItem(EndListItem())

    // 0: no footer, 1: error with retry, 2: loading, anything else: end of list
    fun setFooterState(state: Int) {
        footerItem = when (state) {
            0 -> null
            2 -> WrappedListItem(LoadingListItem())
            // Each new error item gets the shared listener, so a retry tap reaches
            // callback.onRetry() when a callback was given.
            1 -> WrappedListItem(ErrorRetryListItem().also {
                it.listener = errorRetryListener
            })
            else -> WrappedListItem(EndListItem())
        }
    }

    /**
     * This is set up while the manager is being built, so it already exists before any
     * setFooterState call can attach it.
     */
    private val errorRetryListener = object : ErrorRetryListItem.Listener {
        override fun onRetry() {
            callback?.onRetry()
        }
    }
}
