/*
 * Declares callbacks to select or change a PayType, to continue, and to receive
 * PaymentExternalData, which may be null; it also inherits onHeaderClose.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.listeners

import ru.galnelio.libs_velrovio.helpers.PayType
import ru.galnelio.libs_velrovio.network.models.PaymentExternalData

internal interface IPaymentInfoListener : IHeaderCloseListener {
    fun onPayTypeSelected(payType: PayType)
    fun onPayTypeChanged(payType: PayType)
    fun onInfoContinue()
    fun onExternalDataReceived(data: PaymentExternalData?)
}
