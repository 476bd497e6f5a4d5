/*
 * Contract for a badge feature: bind takes a scope and a Callback that receives Plus or Pro
 * navigation targets, while updates and getBadgeItems expose flows to observers.
 */
package ru.galnelio.feature_badges.delegate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import ru.galnelio.core_recyclerview.adapter.ListItem

interface BadgesDelegate {
    sealed interface Navigation {
        object Plus : Navigation
        object Pro : Navigation
    }

    interface Callback {
        fun onNavigate(navigation: Navigation)
    }

    fun BadgesDelegate.bind(scope: CoroutineScope, callback: Callback, canChange: Boolean)
    fun showBadge(id: String)

    val updates: Flow<Unit>
    fun getBadgeItems(): Flow<List<ListItem>>
}
