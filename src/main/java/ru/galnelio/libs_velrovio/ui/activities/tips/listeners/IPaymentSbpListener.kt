/*
 * Declares callbacks to open an app or retry; unlike the card listener, it does not extend
 * IHeaderCloseListener.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.listeners

internal interface IPaymentSbpListener {
    fun onSbpOpenApp()
    fun onSbpRetry()
}
