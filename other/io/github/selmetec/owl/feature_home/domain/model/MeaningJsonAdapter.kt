/*
 * Converts between JSON objects and Meaning values using Moshi. fromJson reads keys in any order
 * through delegate adapters built once from the Moshi instance. It records in a bit mask whether
 * entryId and id appeared, then calls either the primary constructor or a defaults constructor
 * found by reflection and cached in constructorRef. partOfSpeech, definitions, synonyms and
 * antonyms must be present and non-null, while entryId and id may be left out. toJson writes all
 * six properties back in a fixed order.
 */
package io.github.selmetec.owl.feature_home.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MeaningJsonAdapter(moshi: Moshi) : JsonAdapter<Meaning>() {
    /**
     * Each name's position is the index selectName returns, from 0 for partOfSpeech to 5 for id,
     * and the when branches in fromJson depend on it; reordering one without the other puts values
     * into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "partOfSpeech",
        "definitions",
        "synonyms",
        "antonyms",
        "entryId",
        "id"
    )

    private val partOfSpeechAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "partOfSpeech")

    private val definitionsAdapter: JsonAdapter<List<Definition>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Definition::class.java),
            emptySet(), "definitions")

    /**
     * Shared by synonyms and antonyms, since both are lists of strings.
     */
    private val stringListAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "synonyms")

    /**
     * Serves both entryId and id as boxed Long, so a value that is absent or null can be held.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "entryId")

    /**
     * Volatile so a constructor found by one thread is visible to others; concurrent first calls
     * may each look it up and store an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<Meaning>? = null

    override fun fromJson(reader: JsonReader): Meaning {
        var partOfSpeech: String? = null
        var definitions: List<Definition>? = null
        var synonyms: List<String>? = null
        var antonyms: List<String>? = null
        var entryId: Long? = null
        var id: Long? = null
        // All bits start set; reading entryId clears 0x10 and reading id clears 0x20. Any bit
        // still set tells the defaults constructor to use that parameter's declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // are skipped to keep the reader aligned with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required property fails here at once, while an absent key
                // fails only after the object closes, through missingProperty. A repeated key
                // overwrites the earlier value.
                0 -> partOfSpeech = this.partOfSpeechAdapter.fromJson(reader) ?: throw Util.
                unexpectedNull("partOfSpeech", "partOfSpeech", reader)
                1 -> definitions = this.definitionsAdapter.fromJson(reader) ?: throw Util.
                unexpectedNull("definitions", "definitions", reader)
                2 -> synonyms = this.stringListAdapter.fromJson(reader) ?: throw Util.
                unexpectedNull("synonyms", "synonyms", reader)
                3 -> antonyms = this.stringListAdapter.fromJson(reader) ?: throw Util.
                unexpectedNull("antonyms", "antonyms", reader)
                4 -> {
                    // An explicit null still clears the bit, so null is passed on rather than the
                    // parameter's default.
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
        // 0xffffffcf is -1 with bits 0x10 and 0x20 cleared, so the direct constructor runs only
        // when both entryId and id appeared. For example, JSON with entryId but no id leaves the
        // mask at 0xffffffef, which sends control to the reflective branch.
        return if (mask0 == 0xffffffcf.toInt()) {
            Meaning(partOfSpeech ?: throw Util.missingProperty("partOfSpeech",
                "partOfSpeech", reader), definitions ?: throw Util.missingProperty("definitions",
                "definitions", reader), synonyms ?: throw Util.missingProperty("synonyms", "synonyms",
                reader), antonyms ?: throw Util.missingProperty("antonyms", "antonyms", reader),
                entryId, id)
        } else {
            // Looks up Kotlin's synthetic defaults constructor, whose trailing Int mask and marker
            // parameters select which arguments take their defaults; the lookup is repeated only
            // while constructorRef is empty.
            val localConstructor = this.constructorRef ?:
                Meaning::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                        List::class.java, List::class.java, Long::class.javaObjectType,
                        Long::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The final null fills the marker parameter, and the required values are still checked
            // for presence first.
            localConstructor.newInstance(partOfSpeech ?: throw Util.missingProperty("partOfSpeech",
                "partOfSpeech", reader), definitions ?: throw Util.missingProperty("definitions",
                "definitions", reader), synonyms ?: throw Util.missingProperty("synonyms", "synonyms",
                reader), antonyms ?: throw Util.missingProperty("antonyms", "antonyms", reader),
                entryId, id, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Meaning?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call in declaration order, and a null entryId or id is
        // handed to longAdapter like any other value.
        writer.beginObject()
        writer.name("partOfSpeech")
        this.partOfSpeechAdapter.toJson(writer, value_.partOfSpeech)
        writer.name("definitions")
        this.definitionsAdapter.toJson(writer, value_.definitions)
        writer.name("synonyms")
        this.stringListAdapter.toJson(writer, value_.synonyms)
        writer.name("antonyms")
        this.stringListAdapter.toJson(writer, value_.antonyms)
        writer.name("entryId")
        this.longAdapter.toJson(writer, value_.entryId)
        writer.name("id")
        this.longAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * A capacity of 29 matches the result: 21 characters of prefix, 7 for the class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Meaning").append(')')
    }
}
