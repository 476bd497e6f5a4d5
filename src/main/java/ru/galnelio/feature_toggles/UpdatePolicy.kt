package ru.galnelio.feature_toggles

/** When a changed remote value of a [Feature] takes effect. */
enum class UpdatePolicy {
    IMMEDIATELY
}
