package ru.galnelio.osnova.datasource.topic

import javax.inject.Inject
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.topic.EditorTopicDto

/**
 * Returns null when result is null; an empty group list gives an empty list.
 */
class EditorTopicRemoteDataSourceImpl @Inject constructor(
    private val api: API,
) : EditorTopicRemoteDataSource {

    // Joins the items of every returned group into a single list
    override suspend fun getAllTopics() = api.methodsV2.getAllEditorTopics().result?.fold(
        arrayListOf<EditorTopicDto>()
    ) { acc, items ->
        acc.also { it.addAll(items.items) }
    }
}
