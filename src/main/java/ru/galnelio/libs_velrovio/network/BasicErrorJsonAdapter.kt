/*
 * Turns BasicError to and from JSON with Moshi. Each field is handled by its own adapter from the
 * supplied Moshi instance. Reading works in three steps: it collects values into local variables,
 * builds a BasicError with its defaults, and then overwrites only the fields whose keys appeared
 * in the JSON. Writing always emits all four keys in a fixed order.
 */
package ru.galnelio.libs_velrovio.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BasicErrorJsonAdapter(moshi: Moshi) : JsonAdapter<BasicError>() {
    /**
     * The position of each name in this list is the index that selectName returns, and fromJson's
     * `when` branches depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("succeed", "errors",
            "validationErrors", "code")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "succeed")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "errors")

    private val nullableValidationErrorsAdapter: JsonAdapter<ValidationErrors?> =
            moshi.adapter(ValidationErrors::class.java, emptySet(), "validationErrors")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * For example, {"code":5} gives succeed false, an empty errors list, null validationErrors and
     * code 5. {"errors":null} leaves errors null instead of the empty default.
     */
    override fun fromJson(reader: JsonReader): BasicError {
        var succeed: kotlin.Boolean? = null
        var errors: List<kotlin.String>? = null
        var validationErrors: ValidationErrors? = null
        var code: kotlin.Int? = null
        reader.beginObject()
        // Nullable fields are only assigned when present in the JSON
        var errorsSet = false
        var validationErrorsSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in the options list are skipped along with their values, so extra
                    // fields from the server are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If succeed or code is present but null, reading fails. If either key is
                    // missing, the default is kept.
                    succeed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("succeed",
                            "succeed", reader)
                }
                1 -> {
                    errors = nullableListOfStringAdapter.fromJson(reader)
                    errorsSet = true
                }
                2 -> {
                    validationErrors = nullableValidationErrorsAdapter.fromJson(reader)
                    validationErrorsSet = true
                }
                3 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                            "code", reader)
                }
            }
        }
        reader.endObject()
        val result = BasicError()
        // Assigning only when a value was read keeps BasicError's own defaults: false for succeed,
        // 0 for code.
        result.succeed = succeed ?: result.succeed
        if (errorsSet) result.errors = errors
        if (validationErrorsSet) result.validationErrors = validationErrors
        result.code = code ?: result.code
        return result
    }

    /**
     * Passing a null value here throws. Callers must wrap the adapter with nullSafe() to write
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: BasicError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("succeed")
        booleanAdapter.toJson(writer, value_.succeed)
        writer.name("errors")
        nullableListOfStringAdapter.toJson(writer, value_.errors)
        writer.name("validationErrors")
        nullableValidationErrorsAdapter.toJson(writer, value_.validationErrors)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    /**
     * Sizing the builder at 32 characters up front fits the fixed text
     * "GeneratedJsonAdapter(BasicError)".
     */
    override fun toString(): kotlin.String = buildString(32) {
        append("GeneratedJsonAdapter(").append("BasicError").append(')')
    }
}
