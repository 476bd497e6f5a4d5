package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.sdk.API

// Возвращает null, если сервер не прислал результат
internal suspend fun requestIsAdult() =
    API.instance.methodsV2.setIsAdult(true).result?.isAdult
