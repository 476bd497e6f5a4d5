/*
 * Describes a flavor's short and long timeouts in milliseconds, its logo animation frame resource
 * ids and its title.
 */
package ru.galnelio.core_configuration

interface FlavorConfiguration {
    val shortTimeoutMillis: Long
    val longTimeoutMillis: Long
    val logoAnimationFrames: List<Int>
    val title: String
}
