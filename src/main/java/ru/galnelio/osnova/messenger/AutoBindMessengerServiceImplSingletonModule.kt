package ru.galnelio.osnova.messenger

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindMessengerServiceImplSingletonModule private constructor() {
    /**
     * Binds MessengerServiceImpl wherever MessengerService is injected; the module is never
     * instantiated.
     */
    @Binds
    abstract fun bindMessengerService(messengerServiceImpl: MessengerServiceImpl): MessengerService
}
