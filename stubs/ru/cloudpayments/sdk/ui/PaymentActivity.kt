// Part of a stand-in for the CloudPayments SDK (ru.cloudpayments.sdk), which no registry here serves:
// the shrunk-named members the app calls.
package ru.cloudpayments.sdk.ui

import ru.cloudpayments.sdk.relay

class PaymentActivity {
    companion object {
        fun D(action: (Any?) -> Any?, value: Any?) = relay(action, value)
        fun E(action: (Any?) -> Any?, value: Any?) = relay(action, value)
        fun F(action: (Any?) -> Any?, value: Any?) = relay(action, value)
        fun G(action: (Any?) -> Any?, value: Any?) = relay(action, value)
        fun H(action: (Any?) -> Any?, value: Any?) = relay(action, value)
        fun I(action: (Any?) -> Any?, value: Any?) = relay(action, value)
        fun J(action: (Any?) -> Any?, value: Any?) = relay(action, value)
        fun K(action: (Any?) -> Any?, value: Any?) = relay(action, value)
    }
}
