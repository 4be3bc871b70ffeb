/*
 * Converts LicenseDto to and from JSON for Moshi. fromJson matches the two keys in any order,
 * skips unknown keys, and throws when either value is null or missing. Because neither property
 * has a default, it builds the object directly, without a mask or reflection. toJson writes name
 * and then url.
 */
package io.github.selmetec.owl.search.data.datasource.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LicenseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LicenseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "url")

    /**
     * One String adapter serves both keys; the "name" argument only labels the lookup, so url is
     * read and written with the same adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    override fun fromJson(reader: JsonReader): LicenseDto {
        var name: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                1 -> url = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("url", "url", reader)
            }
        }
        reader.endObject()
        // Missing keys are detected only here, after endObject, so an unknown trailing key is
        // skipped first rather than causing an early failure.
        return LicenseDto(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LicenseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    /**
     * Capacity 32 is the 21-character prefix, plus 10 for the class name, plus one for the
     * parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("LicenseDto").append(')')
    }
}
