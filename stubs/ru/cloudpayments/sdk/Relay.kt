// Part of a stand-in for the CloudPayments SDK (ru.cloudpayments.sdk), which no registry here serves:
// the SDK's screens and API are not here, only the shrunk-named members that the app's merged lambda
// classes call. Those that get an action and a value hand the value to the action.
package ru.cloudpayments.sdk

internal fun relay(action: (Any?) -> Any?, value: Any?): Any = action(value)!!
