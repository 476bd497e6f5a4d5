/*
 * Whether a network connection can be used; there are only two states.
 */
package ru.galnelio.osnova.util

enum class NetworkStatus {
    Available,
    Unavailable
}
