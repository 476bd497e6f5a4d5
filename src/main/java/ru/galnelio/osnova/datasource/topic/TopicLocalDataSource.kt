package ru.galnelio.osnova.datasource.topic

/**
 * The editor topics kept in the database.
 */
interface TopicLocalDataSource
