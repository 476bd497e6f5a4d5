/*
 * Contract for reading and toggling push settings and deciding on the prompt.
 */
package ru.galnelio.feature_push_dialog.provider

interface PushNotificationsSettingsProvider {

    public fun isEnabled(): Boolean

    public fun enable()

    public fun disable()

    public fun shouldShowPrompt(): Boolean
}
