package ru.galnelio.osnova.mvvm.model.homechild

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Auth and timeline are re-read on every emission; zero and negative counts always pass through
 * unchanged.
 */
class HomeChildNewEntriesCountFlow(
    private val source: Flow<Int>,
    private val model: HomeChildModel
) : Flow<Int> by source.map(
    transform = {
        // Если есть новые записи, пользователь авторизован и
        // лента проверяется через API, возвращаем максимальное значение.
        if (it > 0 && model.auth.isLoggedIn() &&
            model.timelineState.currentTimeline().configuration.checkerType
            == NewEntriesCheckerType.API) {
            Int.MAX_VALUE
        } else it
    }
)
