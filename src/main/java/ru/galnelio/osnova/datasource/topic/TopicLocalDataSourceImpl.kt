/*
 * Holds a public TopicDao and declares no members of its own.
 */
package ru.galnelio.osnova.datasource.topic

import javax.inject.Inject
import ru.galnelio.osnova.db.dao.TopicDao

class TopicLocalDataSourceImpl @Inject constructor(
    val topicDao: TopicDao,
) : TopicLocalDataSource
