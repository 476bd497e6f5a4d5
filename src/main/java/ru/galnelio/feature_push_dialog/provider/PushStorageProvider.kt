/*
 * Contract for saving and reading the last push prompt time as a Long.
 */
package ru.galnelio.feature_push_dialog.provider

interface PushStorageProvider {

    public fun setLastPromptTime(time: Long)

    public fun getLastPromptTime(): Long
}
