/*
 * Declares a single hook for sending an analytic event by its name.
 */
package ru.galnelio.feature_push_dialog_impl.analytic

interface AnalyticEventProvider {
    fun sendEvent(eventName: String)
}
