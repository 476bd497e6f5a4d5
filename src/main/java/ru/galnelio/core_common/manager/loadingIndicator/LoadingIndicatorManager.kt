/*
 * Contract for showing and hiding a loading indicator by a type string, with its visibility
 * observed as a Flow of Booleans.
 */
package ru.galnelio.core_common.manager.loadingIndicator

import kotlinx.coroutines.flow.Flow

interface LoadingIndicatorManager {
    fun showLoading(type: String)
    fun hideLoading(type: String)
    fun observeLoading(): Flow<Boolean>
}
