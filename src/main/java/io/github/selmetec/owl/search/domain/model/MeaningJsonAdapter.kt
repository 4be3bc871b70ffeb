/*
 * Converts Meaning values to and from JSON objects with Moshi; partOfSpeech, definitions, synonyms
 * and antonyms are required, while entryId and id may be absent. fromJson reads the keys in one
 * pass, holding each in a local and clearing a mask bit when entryId or id appears. Once the
 * object is closed, it builds the Meaning with the plain constructor if both optional keys were
 * seen, or else with a cached reflective constructor given the mask, so absent ones take their
 * defaults. Nested definitions are decoded by Moshi's adapter for Definition. toJson writes all
 * six keys in option order.
 */
package io.github.selmetec.owl.search.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

public class MeaningJsonAdapter(moshi: Moshi) : JsonAdapter<Meaning>() {
    /**
     * The when in fromJson matches on these positions, so reordering the names requires reordering
     * its branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "partOfSpeech",
        "definitions",
        "synonyms",
        "antonyms",
        "entryId",
        "id"
    )

    private val partOfSpeechAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "partOfSpeech")

    /**
     * Each element goes through Moshi's adapter for Definition, looked up once here, so one
     * malformed definition fails the whole meaning.
     */
    private val definitionsAdapter: JsonAdapter<List<Definition>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Definition::class.java
        ), emptySet(), "definitions"
    )

    /**
     * Serves both synonyms and antonyms, which share the list-of-strings type.
     */
    private val synonymsAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ), emptySet(), "synonyms"
    )

    /**
     * Serves both entryId and id; since it accepts JSON null, an explicit null clears the field's
     * mask bit and is passed on as null rather than replaced by a default.
     */
    private val entryIdAdapter: JsonAdapter<Long?> =
        moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "entryId")

    @Volatile
    private var constructorRef: Constructor<Meaning>? = null

    override fun fromJson(reader: JsonReader): Meaning {
        var partOfSpeech: String? = null
        var definitions: List<Definition>? = null
        var synonyms: List<String>? = null
        var antonyms: List<String>? = null
        var entryId: Long? = null
        var id: Long? = null
        // Only 0x10 (entryId) and 0x20 (id) are ever cleared; the lower bits remain set from the
        // -1 start.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    partOfSpeech = partOfSpeechAdapter.fromJson(reader)
                    if (partOfSpeech == null) {
                        // Fails as soon as a JSON null is read for a required field, unlike an
                        // absent key, which fails after endObject.
                        throw unexpectedNull("partOfSpeech", "partOfSpeech", reader)
                    }
                }

                1 -> {
                    definitions = definitionsAdapter.fromJson(reader)
                    if (definitions == null) {
                        throw unexpectedNull("definitions", "definitions", reader)
                    }
                }

                2 -> {
                    synonyms = synonymsAdapter.fromJson(reader)
                    if (synonyms == null) {
                        throw unexpectedNull("synonyms", "synonyms", reader)
                    }
                }

                3 -> {
                    antonyms = synonymsAdapter.fromJson(reader)
                    if (antonyms == null) {
                        throw unexpectedNull("antonyms", "antonyms", reader)
                    }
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
        // 0xffffffcf equals -1 with 0x10 and 0x20 cleared, so both entryId and id appeared.
        // Example: an object with the four required keys and id but no entryId leaves 0xffffffef,
        // taking the else branch with bit 0x10 set.
        if (mask0 == 0xffffffcf.toInt()) {
            // Only the first absent required field, in this check order, is reported.
            if (partOfSpeech == null) {
                throw missingProperty("partOfSpeech", "partOfSpeech", reader)
            } else if (definitions == null) {
                throw missingProperty("definitions", "definitions", reader)
            } else if (synonyms == null) {
                throw missingProperty("synonyms", "synonyms", reader)
            } else if (antonyms == null) {
                throw missingProperty("antonyms", "antonyms", reader)
            }

            return Meaning(
                partOfSpeech = partOfSpeech,
                definitions = definitions,
                synonyms = synonyms,
                antonyms = antonyms,
                entryId = entryId,
                id = id
            )
        } else {
            // Kotlin's constructor taking an Int mask and DefaultConstructorMarker uses the
            // default for each parameter whose bit is set.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                @Suppress("CAST_NEVER_SUCCEEDS")
                localConstructor = Meaning::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // Required fields are checked for absence before the reflective call; the trailing
            // null is the marker argument.
            return localConstructor.newInstance(
                partOfSpeech ?: throw missingProperty(
                    "partOfSpeech",
                    "partOfSpeech",
                    reader
                ),
                definitions ?: throw missingProperty(
                    "definitions",
                    "definitions",
                    reader
                ),
                synonyms ?: throw missingProperty("synonyms", "synonyms", reader),
                antonyms ?: throw missingProperty("antonyms", "antonyms", reader),
                entryId,
                id,
                mask0,
                null
            )
        }
    }

    /**
     * A null Meaning is refused; callers must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Meaning?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six keys are written, so output read back through fromJson always takes the plain
        // constructor path.
        writer.beginObject()
        writer.name("partOfSpeech")
        partOfSpeechAdapter.toJson(writer, value.partOfSpeech)
        writer.name("definitions")
        definitionsAdapter.toJson(writer, value.definitions)
        writer.name("synonyms")
        synonymsAdapter.toJson(writer, value.synonyms)
        writer.name("antonyms")
        synonymsAdapter.toJson(writer, value.antonyms)
        writer.name("entryId")
        entryIdAdapter.toJson(writer, value.entryId)
        writer.name("id")
        entryIdAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    /**
     * The capacity 29 is the exact label length: 21 prefix characters, 7 for the type name, 1 for
     * the parenthesis.
     */
    override fun toString(): String =
        buildString(29) {
            append("GeneratedJsonAdapter(").append("Meaning").append(')')
        }
}
