/*
 * Binds the editor's remote and local data sources and its repository to their implementations in
 * the singleton component.
 */
package ru.galnelio.osnova.di.features

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import ru.galnelio.data_editor.EditorRepositoryImpl
import ru.galnelio.domain_editor.EditorRepository
import ru.galnelio.osnova.datasource.editor.EditorLocalDataSource
import ru.galnelio.osnova.datasource.editor.EditorLocalDataSourceImpl
import ru.galnelio.osnova.datasource.editor.EditorRemoteDataSource
import ru.galnelio.osnova.datasource.editor.EditorRemoteDataSourceImpl

@Module
@InstallIn(SingletonComponent::class)
interface BindsModule {

    @Binds
    fun bindRemoteDataSource(impl: EditorRemoteDataSourceImpl): EditorRemoteDataSource

    @Binds
    fun bindLocalDataSource(impl: EditorLocalDataSourceImpl): EditorLocalDataSource

    /**
     * EditorRepositoryImpl must be injectable by Dagger. If it depends on the two data-source
     * interfaces, those resolve through the bindings above.
     */
    @Binds
    fun bindRepository(impl: EditorRepositoryImpl): EditorRepository

}
