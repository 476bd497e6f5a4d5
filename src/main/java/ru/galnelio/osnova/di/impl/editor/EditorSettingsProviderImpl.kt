/*
 * Exposes the signed-in subsite from Auth to the editor as a flow of User values. Each upstream
 * subsite passes through a small hand-written Flow that maps its fields.
 */
package ru.galnelio.osnova.di.impl.editor

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.galnelio.feature_editor_ui.provider.EditorSettingsProvider
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.modules.auth.Auth

class EditorSettingsProviderImpl @Inject constructor(
    private val auth: Auth
) : EditorSettingsProvider {

    /**
     * Translates subsites Flow into User Flow
     */
    private class CurrentUserFlow(private val upstream: Flow<DBSubsite?>) : Flow<EditorSettingsProvider.User> {
        /**
         * The flow is cold: each collect subscribes to the upstream again and emits exactly one
         * User per upstream value, in order.
         */
        override suspend fun collect(collector: FlowCollector<EditorSettingsProvider.User>) {
            upstream.collect {
                // A null subsite is not skipped; it yields a User with empty strings and id 0.
                collector.emit(
                    EditorSettingsProvider.User(
                        it?.avatarUuid ?: "",
                        it?.avatarType ?: "",
                        it?.id?.toLong() ?: 0L,
                        it?.name ?: ""
                    )
                )
            }
        }
    }

    /**
     * A new wrapper is built on each call, and no mapping runs until it is collected.
     */
    override fun observeCurrentUser(): Flow<EditorSettingsProvider.User> = CurrentUserFlow(auth.subsiteFlow)
}
