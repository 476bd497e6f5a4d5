/*
 * Repository that extracts link data and uploads files through the remote data source, converting
 * each result with the shared mapper. The file type picks which remote upload call is made.
 */
package ru.galnelio.data_andropov

import ru.galnelio.core_mapper.andropov.AndropovMapper
import ru.galnelio.domain_andropov.AndropovRepository
import ru.galnelio.osnova.datasource.attach.AndropovLocalDataSource
import ru.galnelio.osnova.datasource.attach.AndropovRemoteDataSource

class AndropovRepositoryImpl(
    private val remoteDataSource: AndropovRemoteDataSource,
    localDataSource: AndropovLocalDataSource,
    private val mapper: AndropovMapper
) : AndropovRepository {
    /**
     * mapCatching leaves a failed Result failed and turns any throw from convert into a failure.
     */
    override suspend fun extractLink(link: String) =
        remoteDataSource.extractUrl(link).mapCatching {
            mapper.convert(it)
        }

    override suspend fun uploadFile(type: AndropovRepository.FileType) =
        when (type) {
            is AndropovRepository.FileType.ExternalLink -> {
                mapper.convert(remoteDataSource.uploadFileByExternalLink())
            }
            is AndropovRepository.FileType.SystemFile -> {
                // Only the SystemFile case reads a file from type.
                mapper.convert(remoteDataSource.uploadFileByLocalFile(type.file))
            }
        }
}
