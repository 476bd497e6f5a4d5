/*
 * Badge errors: GetBadge carries a message, ChangeBadge carries none.
 */
package ru.galnelio.feature_badges_impl.exception

sealed class BadgeException(message: String?) : Exception(message) {
    class GetBadge(message: String) : BadgeException(message)
    class ChangeBadge : BadgeException(null)
}
