/*
 * Converts Phonetic values to and from JSON objects with Moshi, where all six fields are optional
 * and nullable. fromJson reads the keys in one pass and clears one mask bit per key found, so the
 * mask ends up recording exactly which keys were absent. When every key was present it calls the
 * plain constructor; otherwise it calls a cached reflective constructor that takes the mask and
 * fills absent fields with defaults. toJson writes all six keys in option order.
 */
package io.github.selmetec.owl.search.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PhoneticJsonAdapter(moshi: Moshi) : JsonAdapter<Phonetic>() {
    /**
     * Positions here are what selectName returns and what the when branches in fromJson match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "text",
        "audio",
        "sourceUrl",
        "license",
        "entryId",
        "id"
    )

    /**
     * Shared by text, audio and sourceUrl; it accepts null, so none of them raises unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "text")

    private val licenseAdapter: JsonAdapter<License?> =
        moshi.adapter<License?>(License::class.java, emptySet(), "license")

    /**
     * Shared by entryId and id.
     */
    private val entryIdAdapter: JsonAdapter<Long?> =
        moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "entryId")

    @Volatile
    private var constructorRef: Constructor<Phonetic>? = null

    override fun fromJson(reader: JsonReader): Phonetic {
        var text: String? = null
        var audio: String? = null
        var sourceUrl: String? = null
        var license: License? = null
        var entryId: Long? = null
        var id: Long? = null
        // Bits 0x1 through 0x20 stand for text, audio, sourceUrl, license, entryId and id in that
        // order; a repeated key clears the same bit again and overwrites the value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    text = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    audio = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    sourceUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    license = licenseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    entryId = entryIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    id = entryIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with all six low bits cleared, so every key was present. An empty
        // object leaves the mask at -1, and the reflective constructor then uses the default for
        // all six fields.
        if (mask0 == 0xffffffc0.toInt()) {
            return Phonetic(
                text = text,
                audio = audio,
                sourceUrl = sourceUrl,
                license = license,
                entryId = entryId,
                id = id
            )
        } else {
            // Kotlin's mask-taking constructor uses a parameter's default where its bit is set;
            // the trailing null passed below fills the DefaultConstructorMarker slot.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                @Suppress("CAST_NEVER_SUCCEEDS")
                localConstructor = Phonetic::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    License::class.java,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // No field is required, so nothing is checked before the call.
            return localConstructor.newInstance(
                text,
                audio,
                sourceUrl,
                license,
                entryId,
                id,
                mask0,
                null
            )
        }
    }

    /**
     * Nulls are refused; wrap the adapter with nullSafe() to write them.
     */
    override fun toJson(writer: JsonWriter, value: Phonetic?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, so reading the output back always takes the plain constructor
        // path.
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("audio")
        stringAdapter.toJson(writer, value.audio)
        writer.name("sourceUrl")
        stringAdapter.toJson(writer, value.sourceUrl)
        writer.name("license")
        licenseAdapter.toJson(writer, value.license)
        writer.name("entryId")
        entryIdAdapter.toJson(writer, value.entryId)
        writer.name("id")
        entryIdAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    /**
     * The capacity 30 is exactly the label's length.
     */
    override fun toString(): String =
        buildString(30) {
            append("GeneratedJsonAdapter(").append("Phonetic").append(')')
        }
}
