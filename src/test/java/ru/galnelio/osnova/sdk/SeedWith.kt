package ru.galnelio.osnova.sdk

import com.google.gson.JsonParser
import java.nio.file.Files
import java.nio.file.Path

/** Starts [AppServer] on the stand-in's seed with the JSON objects of [added] appended to its lists ("subsites" to a user, "entries" to a post). */
fun AppServer.startWith(vararg added: Pair<String, String>) {
    val seed = JsonParser.parseString(Files.readString(Path.of("../stubs/server-seed.json"))).asJsonObject
    added.forEach { (list, json) -> seed.getAsJsonArray(list).add(JsonParser.parseString(json)) }
    start(Files.createTempFile("seed", ".json").also { Files.writeString(it, seed.toString()) })
}
