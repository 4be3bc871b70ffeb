/*
 * Converts License values to and from JSON objects holding name and url, both required strings,
 * with no optional fields and no reflective constructor. fromJson reads the object in one pass,
 * then builds the License directly; toJson writes both keys in order.
 */
package io.github.selmetec.owl.search.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class LicenseJsonAdapter(moshi: Moshi) : JsonAdapter<License>() {
    /**
     * Index 0 and 1 here are the branch labels fromJson matches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "url"
    )

    /**
     * Shared by name and url, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): License {
        var name: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw unexpectedNull("name", "name", reader)
                    }
                }

                1 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw unexpectedNull("url", "url", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key fails here via missingProperty, while a JSON null already failed during
        // reading via unexpectedNull; name is checked before url.
        return License(
            name = name ?: throw missingProperty("name", "name", reader),
            url = url ?: throw missingProperty("url", "url", reader)
        )
    }

    /**
     * Nulls are refused; wrap the adapter with nullSafe() to write them.
     */
    override fun toJson(writer: JsonWriter, value: License?) {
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
     * The capacity 29 matches the label length exactly.
     */
    override fun toString(): String =
        buildString(29) {
            append("GeneratedJsonAdapter(").append("License").append(')')
        }
}
