package ru.galnelio.osnova.datasource.attach

import javax.inject.Inject

/**
 * Nothing about uploaded media is kept on the device yet.
 */
interface AndropovLocalDataSource

class AndropovLocalDataSourceImpl @Inject constructor() : AndropovLocalDataSource
