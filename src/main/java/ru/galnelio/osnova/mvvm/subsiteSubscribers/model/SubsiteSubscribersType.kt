package ru.galnelio.osnova.mvvm.subsiteSubscribers.model

/**
 * Which list of a blog the subscribers screen shows: its subscribers or its subscriptions.
 */
enum class SubsiteSubscribersType {
    MEMBERS,
    SUBSCRIPTIONS
}
