/*
 * Binds the entry service and repository interfaces to their implementations. @Binds adds no
 * scope, so instances are shared only if the implementation classes are scoped themselves.
 */
package ru.galnelio.osnova.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import ru.galnelio.osnova.entry.EntryRepository
import ru.galnelio.osnova.entry.EntryRepositoryImpl
import ru.galnelio.osnova.entry.EntryService
import ru.galnelio.osnova.entry.EntryServiceImpl

@Module
@InstallIn(SingletonComponent::class)
abstract class EntryModule {

    @Binds
    abstract fun bindEntryService(service: EntryServiceImpl): EntryService

    @Binds
    abstract fun bindEntryRepository(repo: EntryRepositoryImpl): EntryRepository
}
