/*
 * Reads and writes ValidationErrors as a JSON object with one known key, PhoneNumber, which holds
 * a list of strings. The list itself goes through a Moshi adapter built once in the constructor.
 * Reading ignores unknown keys and leaves the list null when the key is absent, while writing
 * emits the key even when the list is null.
 */
package ru.galnelio.libs_velrovio.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ValidationErrorsJsonAdapter(
		moshi: Moshi
): JsonAdapter<ValidationErrors>() {

	private val options: JsonReader.Options = JsonReader.Options.of("PhoneNumber")

	private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
			moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "PhoneNumber")

	override fun toString(): String = StringBuilder(38)
			.append("GeneratedJsonAdapter(").append("ValidationErrors").append(')')
			.toString()

	override fun fromJson(reader: JsonReader): ValidationErrors {
		var phoneNumber: List<String>? = null

		reader.beginObject()
		while (reader.hasNext()) {
			// selectName returns the key's index in options, which is 0 for PhoneNumber. For any
			// other key it returns -1 without consuming the name, so both the name and its value
			// are skipped to keep the reader aligned.
			when (reader.selectName(this.options)) {
				0 -> phoneNumber = this.nullableListOfStringAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return ValidationErrors(
				phoneNumber = phoneNumber
		)
	}

	override fun toJson(writer: JsonWriter, value_: ValidationErrors?) {
		if (value_ == null) {
			// A null value is rejected here, so nullable writes are left to the nullSafe wrapper.
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("PhoneNumber")
		this.nullableListOfStringAdapter.toJson(writer, value_.phoneNumber)
		writer.endObject()
	}
}
