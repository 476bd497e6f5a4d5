/*
 * Keeps a JSON value as its raw text: on read, any value is captured as a string, and on write,
 * that string is emitted back as JSON.
 */
package ru.galnelio.osnova.sdk.gson

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import java.io.IOException

class RawJsonAdapter : TypeAdapter<String?>() {
    override fun read(reader: JsonReader?): String? {
        // Parsing into a tree and printing it back gives compact text, so {"a": 1} becomes
        // {"a":1}.
        return JsonParser.parseReader(reader).toString()
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter?, value: String?) {
        if (writer == null) return
        // The stored text is written verbatim and unquoted, as raw JSON.
        writer.jsonValue(value)
    }
}
