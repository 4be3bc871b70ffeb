/*
 * Converts MeaningDto to and from a JSON object, handing each property to an adapter taken from
 * the supplied Moshi instance. fromJson reads the object's keys once into locals and uses an int
 * mask to track which of the two optional id fields appeared. It then builds the result through
 * the primary constructor, or, if either id was absent, through a reflectively found constructor
 * that fills in defaults and is cached across calls. toJson writes the same six keys in a fixed
 * order.
 */
package io.github.selmetec.owl.search.data.datasource.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class MeaningDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MeaningDto>() {
    /**
     * selectName returns a key's position in this list, so the numbered when branches in fromJson
     * depend on this exact order; adding or reordering a key means updating those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "partOfSpeech",
        "definitions",
        "synonyms",
        "antonyms",
        "id",
        "entryId",
    )

    private val partOfSpeechAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "partOfSpeech")

    private val definitionsAdapter: JsonAdapter<List<DefinitionDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DefinitionDto::class.java), emptySet(), "definitions")

    private val stringListAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "synonyms")

    /**
     * id and entryId share this adapter; its nullable Long type lets a JSON null be stored without
     * error, unlike the required properties.
     */
    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<MeaningDto>? = null

    override fun fromJson(reader: JsonReader): MeaningDto {
        var partOfSpeech: String? = null
        var definitions: List<DefinitionDto>? = null
        var synonyms: List<String>? = null
        var antonyms: List<String>? = null
        var id: Long? = null
        var entryId: Long? = null
        // Starts with every bit set; bit 4 is cleared when id is read and bit 5 when entryId is
        // read, even if the value is JSON null, and bits still set tell the fallback constructor
        // which parameters take their defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A present key holding JSON null fails here with unexpectedNull, whereas an
                // absent key is only caught later by missingProperty; a repeated key simply
                // overwrites the earlier value.
                0 -> partOfSpeech = partOfSpeechAdapter.fromJson(reader)
                    ?: throw unexpectedNull("partOfSpeech", "partOfSpeech", reader)
                1 -> definitions = definitionsAdapter.fromJson(reader)
                    ?: throw unexpectedNull("definitions", "definitions", reader)
                2 -> synonyms = stringListAdapter.fromJson(reader)
                    ?: throw unexpectedNull("synonyms", "synonyms", reader)
                3 -> antonyms = stringListAdapter.fromJson(reader)
                    ?: throw unexpectedNull("antonyms", "antonyms", reader)
                4 -> {
                    id = longAdapter.fromJson(reader)
                    mask = mask and 0b010000.inv()
                }
                5 -> {
                    entryId = longAdapter.fromJson(reader)
                    mask = mask and 0b100000.inv()
                }
            }
        }
        reader.endObject()

        // Both optional properties were present, so the primary constructor can be used
        if (mask == -49) {
            // Clearing bits 4 and 5 from -1 subtracts 16 and 32, giving -49; JSON with id but no
            // entryId leaves mask at -17 and falls through to the reflective path.
            return MeaningDto(
                partOfSpeech = partOfSpeech ?: throw missingProperty("partOfSpeech", "partOfSpeech", reader),
                definitions = definitions ?: throw missingProperty("definitions", "definitions", reader),
                synonyms = synonyms ?: throw missingProperty("synonyms", "synonyms", reader),
                antonyms = antonyms ?: throw missingProperty("antonyms", "antonyms", reader),
                id = id,
                entryId = entryId,
            )
        }

        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef ?: run {
            val type = MeaningDto::class.java
            val params = arrayOf<Class<*>?>(
                String::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            type.getDeclaredConstructor(*params).also {
                constructorRef = it
            }
        }

        return localConstructor.newInstance(
            partOfSpeech ?: throw missingProperty("partOfSpeech", "partOfSpeech", reader),
            definitions ?: throw missingProperty("definitions", "definitions", reader),
            synonyms ?: throw missingProperty("synonyms", "synonyms", reader),
            antonyms ?: throw missingProperty("antonyms", "antonyms", reader),
            id,
            entryId,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: MeaningDto?) {
        // Null input is rejected rather than written as JSON null; wrapping the adapter with
        // nullSafe handles that case.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("partOfSpeech")
        partOfSpeechAdapter.toJson(writer, value.partOfSpeech)
        writer.name("definitions")
        definitionsAdapter.toJson(writer, value.definitions)
        writer.name("synonyms")
        stringListAdapter.toJson(writer, value.synonyms)
        writer.name("antonyms")
        stringListAdapter.toJson(writer, value.antonyms)
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("entryId")
        longAdapter.toJson(writer, value.entryId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MeaningDto)"
}
