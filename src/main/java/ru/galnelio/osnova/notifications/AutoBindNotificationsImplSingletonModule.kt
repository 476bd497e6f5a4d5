/*
 * Tells Hilt to supply NotificationsImpl wherever Notifications is injected within the singleton
 * component and its child components.
 */
package ru.galnelio.osnova.notifications

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindNotificationsImplSingletonModule private constructor() {
    @Binds
    abstract fun bindNotifications(notificationsImpl: NotificationsImpl): Notifications
}
