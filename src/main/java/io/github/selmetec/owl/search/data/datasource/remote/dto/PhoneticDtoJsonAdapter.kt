/*
 * Converts PhoneticDto to and from a JSON object, delegating the longs, strings and nested license
 * to adapters from the supplied Moshi instance. fromJson reads the keys once into locals and
 * clears one mask bit for each property found. Only when all six appear does it call the primary
 * constructor; otherwise it uses a reflectively found defaults-aware constructor cached in a
 * shared field. toJson writes all six keys in a fixed order.
 */
package io.github.selmetec.owl.search.data.datasource.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PhoneticDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PhoneticDto>() {
    /**
     * selectName returns positions in this list, so the when branches in fromJson must keep the
     * same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "entryId",
        "text",
        "audio",
        "sourceUrl",
        "license",
    )

    /**
     * id and entryId share this adapter; stringAdapter likewise serves text, audio and sourceUrl.
     */
    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "text")

    private val licenseAdapter: JsonAdapter<LicenseDto?> =
        moshi.adapter(LicenseDto::class.java, emptySet(), "license")

    @Volatile
    private var constructorRef: Constructor<PhoneticDto>? = null

    override fun fromJson(reader: JsonReader): PhoneticDto {
        var id: Long? = null
        var entryId: Long? = null
        var text: String? = null
        var audio: String? = null
        var sourceUrl: String? = null
        var license: LicenseDto? = null
        // Bit n matches option n and is cleared once that key is read, even when its value is JSON
        // null, so an explicit null overrides the default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader)
                    mask = mask and 0b000001.inv()
                }
                1 -> {
                    entryId = longAdapter.fromJson(reader)
                    mask = mask and 0b000010.inv()
                }
                2 -> {
                    text = stringAdapter.fromJson(reader)
                    mask = mask and 0b000100.inv()
                }
                3 -> {
                    audio = stringAdapter.fromJson(reader)
                    mask = mask and 0b001000.inv()
                }
                4 -> {
                    sourceUrl = stringAdapter.fromJson(reader)
                    mask = mask and 0b010000.inv()
                }
                5 -> {
                    license = licenseAdapter.fromJson(reader)
                    mask = mask and 0b100000.inv()
                }
            }
        }
        reader.endObject()

        // All properties were present, so the primary constructor can be used
        if (mask == -64) {
            // Clearing all six low bits of -1 gives -64; JSON carrying only text leaves mask at
            // -5, so the reflective constructor fills the other five from their defaults.
            return PhoneticDto(
                id = id,
                entryId = entryId,
                text = text,
                audio = audio,
                sourceUrl = sourceUrl,
                license = license,
            )
        }

        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef ?: run {
            val type = PhoneticDto::class.java
            val params = arrayOf<Class<*>?>(
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                LicenseDto::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            type.getDeclaredConstructor(*params).also {
                constructorRef = it
            }
        }

        // The trailing null fills the marker parameter, and mask tells the constructor which
        // arguments to replace with defaults.
        return localConstructor.newInstance(
            id,
            entryId,
            text,
            audio,
            sourceUrl,
            license,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: PhoneticDto?) {
        // Writing a null value directly is rejected; the nullSafe wrapper is needed to emit JSON
        // null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("entryId")
        longAdapter.toJson(writer, value.entryId)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("audio")
        stringAdapter.toJson(writer, value.audio)
        writer.name("sourceUrl")
        stringAdapter.toJson(writer, value.sourceUrl)
        writer.name("license")
        licenseAdapter.toJson(writer, value.license)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PhoneticDto)"
}
