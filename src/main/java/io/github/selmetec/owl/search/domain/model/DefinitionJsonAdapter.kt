/*
 * Converts Definition values to and from JSON objects with Moshi, passing each field's value to an
 * adapter taken from the given Moshi instance. fromJson reads the keys in one pass, keeps each
 * value in a local, and records in a bit mask whether meaningId and id were seen. It then calls
 * either the plain constructor or a reflective constructor that takes the mask. toJson writes all
 * six keys in the name table's order. The only state kept across calls is the cached reflective
 * constructor.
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

public class DefinitionJsonAdapter(moshi: Moshi) : JsonAdapter<Definition>() {
    /**
     * Each name's position is the index selectName returns, so the when branches in fromJson rely
     * on this order; names not listed come back as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "definition",
        "example",
        "synonyms",
        "antonyms",
        "meaningId",
        "id"
    )

    private val definitionAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "definition")

    private val exampleAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "example")

    /**
     * Shared by synonyms and antonyms, because both are lists of strings.
     */
    private val synonymsAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ), emptySet(), "synonyms"
    )

    /**
     * Shared by meaningId and id; it accepts JSON null, so neither field ever raises
     * unexpectedNull.
     */
    private val meaningIdAdapter: JsonAdapter<Long?> =
        moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "meaningId")

    @Volatile
    private var constructorRef: Constructor<Definition>? = null

    override fun fromJson(reader: JsonReader): Definition {
        var definition: String? = null
        var example: String? = null
        var synonyms: List<String>? = null
        var antonyms: List<String>? = null
        var meaningId: Long? = null
        var id: Long? = null
        // Begins with all bits set; meaningId clears 0x10 and id clears 0x20, so a bit still set
        // later marks an absent key. A repeated key is read again and the later value wins.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    definition = definitionAdapter.fromJson(reader)
                    if (definition == null) {
                        // A JSON null for a required field fails here, as it is read; an absent
                        // key fails later through missingProperty.
                        throw unexpectedNull("definition", "definition", reader)
                    }
                }

                1 -> example = exampleAdapter.fromJson(reader)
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
                    meaningId = meaningIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    id = meaningIdAdapter.fromJson(reader)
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
        // 0xffffffcf is -1 with 0x10 and 0x20 cleared, meaning meaningId and id were both present
        // (even if null), so every argument is known. Example: definition, synonyms, antonyms and
        // meaningId without id leave 0xffffffef and go to the else branch.
        if (mask0 == 0xffffffcf.toInt()) {
            if (definition == null) {
                throw missingProperty("definition", "definition", reader)
            } else if (synonyms == null) {
                throw missingProperty("synonyms", "synonyms", reader)
            } else if (antonyms == null) {
                throw missingProperty("antonyms", "antonyms", reader)
            }

            return Definition(
                definition = definition,
                example = example,
                synonyms = synonyms,
                antonyms = antonyms,
                meaningId = meaningId,
                id = id
            )
        } else {
            // Kotlin's constructor with a trailing Int mask and DefaultConstructorMarker takes a
            // parameter's default wherever its mask bit is set, so an absent meaningId or id gets
            // its default rather than null.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                @Suppress("CAST_NEVER_SUCCEEDS")
                localConstructor = Definition::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // The closing null fills the DefaultConstructorMarker slot; required fields are still
            // checked for absence before the reflective call.
            return localConstructor.newInstance(
                definition ?: throw missingProperty("definition", "definition", reader),
                example,
                synonyms ?: throw missingProperty("synonyms", "synonyms", reader),
                antonyms ?: throw missingProperty("antonyms", "antonyms", reader),
                meaningId,
                id,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Definition?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, so a value written here and read back takes the plain constructor
        // path in fromJson.
        writer.beginObject()
        writer.name("definition")
        definitionAdapter.toJson(writer, value.definition)
        writer.name("example")
        exampleAdapter.toJson(writer, value.example)
        writer.name("synonyms")
        synonymsAdapter.toJson(writer, value.synonyms)
        writer.name("antonyms")
        synonymsAdapter.toJson(writer, value.antonyms)
        writer.name("meaningId")
        meaningIdAdapter.toJson(writer, value.meaningId)
        writer.name("id")
        meaningIdAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    /**
     * The capacity 32 equals the label's length: 21 characters of prefix, 10 for the type name, 1
     * for the parenthesis.
     */
    override fun toString(): String =
        buildString(32) {
            append("GeneratedJsonAdapter(").append("Definition").append(')')
        }
}
