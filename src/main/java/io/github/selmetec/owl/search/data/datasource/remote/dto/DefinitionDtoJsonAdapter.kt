/*
 * Converts DefinitionDto to and from JSON objects for Moshi, using one adapter per property type,
 * each fetched from the Moshi instance at construction. fromJson reads keys in any order into
 * locals and skips unknown keys. It also keeps a bit mask recording which defaulted properties
 * were present. When both id and meaningId appeared, it calls the primary constructor; otherwise
 * it calls Kotlin's synthetic defaults constructor, which is looked up once by reflection and
 * cached. toJson writes all six keys in a fixed order.
 */
package io.github.selmetec.owl.search.data.datasource.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DefinitionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DefinitionDto>() {
    /**
     * The order here fixes the indexes selectName returns, which the when branches in fromJson
     * match by number; reordering names without renumbering branches would send values to the
     * wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("definition", "example",
      "synonyms", "antonyms", "id", "meaningId")

    private val definitionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "definition")

    private val exampleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "example")

    private val stringListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "synonyms")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<DefinitionDto>? = null

    override fun fromJson(reader: JsonReader): DefinitionDto {
        var definition: String? = null
        var example: String? = null
        var synonyms: List<String>? = null
        var antonyms: List<String>? = null
        var id: Long? = null
        var meaningId: Long? = null
        // Starts with every bit set; bit value 16 stands for id and 32 for meaningId, matching
        // their parameter positions 4 and 5, and a cleared bit means the key was read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field fails here, while a key that never
                // appears is caught after the loop by missingProperty.
                0 -> definition = definitionAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("definition", "definition", reader)
                1 -> {
                    // example has no default value, so it has no mask bit and stays null when the
                    // key is absent.
                    example = exampleAdapter.fromJson(reader)
                }
                2 -> synonyms = stringListAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("synonyms", "synonyms", reader)
                3 -> antonyms = stringListAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("antonyms", "antonyms", reader)
                // A JSON null still clears the bit, so id is passed as an explicit null, which
                // equals its default.
                4 -> id = longAdapter.fromJson(reader).also {
                    mask = mask and 16.inv()
                }
                5 -> meaningId = longAdapter.fromJson(reader).also {
                    mask = mask and 32.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 16 and 32 cleared is -49, so this branch runs only when both keys were
        // read; with only id present the mask is -17, and the else branch leaves bit 32 set so
        // meaningId takes its default.
        if (mask == -49) {
            return DefinitionDto(
                definition = definition ?: throw Util.missingProperty("definition", "definition", reader),
                example = example,
                synonyms = synonyms ?: throw Util.missingProperty("synonyms", "synonyms", reader),
                antonyms = antonyms ?: throw Util.missingProperty("antonyms", "antonyms", reader),
                id = id,
                meaningId = meaningId
            )
        } else {
            // The signature lists the six properties, then the int mask and a
            // DefaultConstructorMarker; a set mask bit makes that parameter take its default.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DefinitionDto> = this.constructorRef ?:
            DefinitionDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                List::class.java, List::class.java, Long::class.javaObjectType, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Required values are checked the same way as in the fast branch, and the trailing
            // null fills the marker slot.
            return localConstructor.newInstance(
                definition ?: throw Util.missingProperty("definition", "definition", reader),
                example,
                synonyms ?: throw Util.missingProperty("synonyms", "synonyms", reader),
                antonyms ?: throw Util.missingProperty("antonyms", "antonyms", reader),
                id,
                meaningId,
                mask,
                null
           )
        }
    }

    override fun toJson(writer: JsonWriter, value: DefinitionDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("definition")
        definitionAdapter.toJson(writer, value.definition)
        writer.name("example")
        exampleAdapter.toJson(writer, value.example)
        writer.name("synonyms")
        stringListAdapter.toJson(writer, value.synonyms)
        writer.name("antonyms")
        stringListAdapter.toJson(writer, value.antonyms)
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("meaningId")
        longAdapter.toJson(writer, value.meaningId)
        writer.endObject()
    }

    /**
     * Capacity 35 is the 21 characters of the prefix, plus 13 for the class name, plus one for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("DefinitionDto").append(')')
    }
}
