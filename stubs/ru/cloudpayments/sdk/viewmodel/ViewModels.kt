// Part of a stand-in for the CloudPayments SDK (ru.cloudpayments.sdk), which no registry here serves:
// the shrunk-named members the app calls.
package ru.cloudpayments.sdk.viewmodel

import ru.cloudpayments.sdk.relay

class PaymentCardViewModel {
    companion object {
        fun Z0(action: (Any?) -> Any?, value: Any?) = relay(action, value)
        fun a1(action: (Any?) -> Any?, value: Any?) = relay(action, value)
    }
}

class PaymentMirPayViewModel {
    companion object {
        fun Z0(action: (Any?) -> Any?, value: Any?) = relay(action, value)
        fun a1(action: (Any?) -> Any?, value: Any?) = relay(action, value)
    }
}

class PaymentOptionsViewModel {
    companion object {
        fun Z0(action: (Any?) -> Any?, value: Any?) = relay(action, value)
        fun a1(action: (Any?) -> Any?, value: Any?) = relay(action, value)
        fun b1(action: (Any?) -> Any?, value: Any?) = relay(action, value)
        fun c1(action: (Any?) -> Any?, value: Any?) = relay(action, value)
        fun d1(action: (Any?) -> Any?, value: Any?) = relay(action, value)
        fun e1(action: (Any?) -> Any?, value: Any?) = relay(action, value)
        fun f1(action: (Any?) -> Any?, value: Any?) = relay(action, value)
        fun g1(action: (Any?) -> Any?, value: Any?) = relay(action, value)
    }
}

class PaymentProcessViewModel {
    companion object {
        fun Z0(action: (Any?) -> Any?, value: Any?) = relay(action, value)
        fun c1(action: (Any?) -> Any?, value: Any?) = relay(action, value)
        fun d1(action: (Any?) -> Any?, value: Any?) = relay(action, value)
        fun f1(action: (Any?) -> Any?, value: Any?) = relay(action, value)
    }
}
