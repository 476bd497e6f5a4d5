package ru.galnelio.osnova.usecase

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.Attach
import ru.galnelio.osnova.usecase.base.UseCase

class LinkExtractUseCase @Inject constructor(
  dispatcher: CoroutineDispatcher
) : UseCase<String, Pair<JsonElement?, Attach>>(dispatcher) {

  override suspend fun execute(params: String): Pair<JsonElement?, Attach> {
    val result = API.instance.methods.uploaderExtractJson(params)
    // The TypeToken subclass keeps the generic element type, so Gson yields Attach objects.
    val type = object : TypeToken<List<Attach>>() {}.type
    val attaches: List<Attach> =
      API.instance.gson.fromJson(result.result as JsonElement, type)
    // The raw first element is paired with the parsed first Attach, so both
    // are the same item. An empty array makes first() throw.
    val jsonArr = result.result as JsonArray?
    return jsonArr?.first() to attaches.first()
  }

  enum class LinkState {
    NORMAL, LOADING, ERROR
  }

  data class ExtractedLink(
    val linkState: LinkState,
    val attach: Attach? = null,
    var attachRaw: JsonElement? = null
  )
}
