/*
 * Converts between JSON objects and Phonetic values with Moshi. fromJson accepts keys in any order
 * and skips unknown ones. It records each of the six known keys it sees as a cleared bit in a
 * mask. If all six appeared, it calls the primary constructor; otherwise it uses a defaults
 * constructor found by reflection and cached in constructorRef. No property is required, so an
 * empty object yields a Phonetic with every field null, and toJson writes the six properties back
 * in declaration order.
 */
package io.github.selmetec.owl.feature_home.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PhoneticJsonAdapter(moshi: Moshi) : JsonAdapter<Phonetic>() {
    /**
     * Each name's position is the index selectName returns and the branch that handles it, so this
     * list and the when in fromJson must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text",
            "audio", "sourceUrl", "license", "entryId",
                    "id")

    /**
     * One adapter serves text, audio and sourceUrl, just as longAdapter serves both entryId and
     * id.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "text")

    private val licenseAdapter: JsonAdapter<License?> = moshi.adapter(License::class.java,
            emptySet(), "license")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "entryId")

    /**
     * Volatile so a constructor cached by one thread is seen by others; racing first calls may
     * each look it up and store an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<Phonetic>? = null

    override fun fromJson(reader: JsonReader): Phonetic {
        var text: String? = null
        var audio: String? = null
        var sourceUrl: String? = null
        var license: License? = null
        var entryId: Long? = null
        var id: Long? = null
        // Bit n, from 0x01 for text to 0x20 for id, is cleared when the nth key is read, whether
        // its value is a real value or an explicit null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unmatched name is left unread by selectName, so both it and its value
                    // must be skipped before the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    text = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    audio = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    sourceUrl = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    license = this.licenseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    entryId = this.longAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    id = this.longAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with its six low bits cleared, which happens only when every key
        // appeared. With {"text":"a"} the mask is 0xfffffffe, so the reflective branch runs and
        // the other five fields take their defaults. Every default in Phonetic is null, like the
        // unset locals, so both branches yield the same values.
        return if (mask0 == 0xffffffc0.toInt()) {
            Phonetic(text, audio, sourceUrl, license, entryId, id)
        } else {
            // Found through reflection, with the trailing Int mask and marker parameter of
            // Kotlin's defaults constructor, and then reused.
            val localConstructor = this.constructorRef ?:
                    Phonetic::class.java.getDeclaredConstructor(String::class.java, String::
                    class.java, String::class.java, License::class.java, Long::class.javaObjectType,
                            Long::class.javaObjectType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The mask is passed as read, and the marker argument is null.
            localConstructor.newInstance(text, audio, sourceUrl, license, entryId, id, mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Phonetic?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, even when its value is null.
        writer.beginObject()
        writer.name("text")
        this.stringAdapter.toJson(writer, value_.text)
        writer.name("audio")
        this.stringAdapter.toJson(writer, value_.audio)
        writer.name("sourceUrl")
        this.stringAdapter.toJson(writer, value_.sourceUrl)
        writer.name("license")
        this.licenseAdapter.toJson(writer, value_.license)
        writer.name("entryId")
        this.longAdapter.toJson(writer, value_.entryId)
        writer.name("id")
        this.longAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * A capacity of 30 covers 21 characters of prefix, 8 for the class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Phonetic").append(')')
    }
}
