package ru.galnelio.feature_reaction.component

/**
 * Active: the user's own reaction, drawn highlighted.
 */
enum class State {
    Active, Inactive
}
