/*
 * Declares a payment-success callback and inherits onHeaderClose from IHeaderCloseListener.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.listeners

internal interface IPaymentSuccessListener : IHeaderCloseListener {
    fun onPaymentSuccess()
}
