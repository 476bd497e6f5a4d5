/*
 * Declares callbacks to start and submit a card payment, and inherits onHeaderClose.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.listeners

internal interface IPaymentCardListener : IHeaderCloseListener {
    fun onCardPaymentSubmit()
    fun onCardPaymentStart()
}
