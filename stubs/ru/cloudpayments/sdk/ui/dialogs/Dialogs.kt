// Part of a stand-in for the CloudPayments SDK (ru.cloudpayments.sdk), which no registry here serves:
// the SDK's dialogs are not here (nothing opens them), only the types and shrunk-named click handlers
// the app names; the handlers do nothing.
package ru.cloudpayments.sdk.ui.dialogs

import android.view.View
import android.widget.CompoundButton

class PaymentMirPayFragment {
    interface IPaymentMirPayFragment

    companion object {
        fun D0(listener: IPaymentMirPayFragment, fragment: PaymentMirPayFragment, view: View?) {}
        fun E0(fragment: PaymentMirPayFragment, view: View?) {}
    }
}

class ThreeDsDialogFragment {
    companion object {
        fun C0(fragment: ThreeDsDialogFragment, view: View?) {}
    }
}

class PaymentOptionsFragment {
    companion object {
        fun E0(fragment: PaymentOptionsFragment, button: CompoundButton, isChecked: Boolean) {}
    }
}
