// Part of a stand-in for the CloudPayments SDK (ru.cloudpayments.sdk), which no registry here serves:
// the shrunk-named members the app calls. A failed request stays failed.
package ru.cloudpayments.sdk.api

import ru.cloudpayments.sdk.relay

class CloudpaymentsApi {
    companion object {
        fun a(action: (Any?) -> Any?, value: Any?) = relay(action, value)
        fun c(action: (Any?) -> Any?, value: Any?) = relay(action, value)
        fun b(error: Throwable): Any = throw error
        fun d(error: Throwable): Any = throw error
    }
}
