/*
 * Converts Phonetic values to and from JSON objects keyed text, audio, sourceUrl and license,
 * delegating the string and License values to adapters obtained from the supplied Moshi. Reading
 * records which keys appeared in a bit mask; when all four appear it calls the plain constructor,
 * otherwise it reflects a constructor that takes the mask plus a marker and caches it. Writing
 * always names all four keys in the same order.
 */
package io.github.selmetec.owl.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PhoneticJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Phonetic>() {
    /**
     * The option order fixes the indexes selectName returns: 0 text, 1 audio, 2 sourceUrl, 3
     * license.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "audio", "sourceUrl", "license")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "text")

    private val nullableLicenseAdapter: JsonAdapter<License?> = moshi.adapter(License::class.java, emptySet(), "license")

    /**
     * Volatile so a constructor looked up on one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Phonetic>? = null
    override fun fromJson(reader: JsonReader): Phonetic {
        var text: String? = null
        var audio: String? = null
        var sourceUrl: String? = null
        var license: License? = null
        // Starts with every bit set, and each key read clears its own bit (text bit 0 through
        // license bit 3), so only text and license present leaves 0xfffffff6.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, so its last value wins and clearing its bit twice
            // changes nothing.
            when (reader.selectName(options)) {
                0 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    audio = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    sourceUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    license = nullableLicenseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped as name plus value so the reader stays positioned
                    // at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four low bits cleared means every key was present, so no defaults are needed.
        return if (mask0 == 0xfffffff0.toInt()) {
            Phonetic(
                text = text,
                audio = audio,
                sourceUrl = sourceUrl,
                license = license
            )
        } else {
            // Some fields were absent: use the synthetic defaults constructor with the presence mask
            val localConstructor: Constructor<Phonetic> = this.constructorRef ?:
            Phonetic::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, License::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The mask tells this constructor which arguments to replace with defaults, and the
            // trailing null fills the marker parameter.
            localConstructor.newInstance(
                text,
                audio,
                sourceUrl,
                license,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Phonetic?) {
        if (value_ == null) {
            // Null is rejected here, so callers needing null support must wrap the adapter with
            // nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("audio")
        nullableStringAdapter.toJson(writer, value_.audio)
        writer.name("sourceUrl")
        nullableStringAdapter.toJson(writer, value_.sourceUrl)
        writer.name("license")
        nullableLicenseAdapter.toJson(writer, value_.license)
        writer.endObject()
    }

    /**
     * The 30 passed to buildString is only an initial capacity hint.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Phonetic").append(')')
    }
}
