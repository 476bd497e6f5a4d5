/*
 * Declares callbacks to open an app or retry; like IPaymentSbpListener, it does not extend
 * IHeaderCloseListener.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.listeners

internal interface IPaymentTinkoffListener {
    fun onTinkoffOpenApp()
    fun onTinkoffRetry()
}
