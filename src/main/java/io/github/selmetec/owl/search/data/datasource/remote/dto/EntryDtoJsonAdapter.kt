/*
 * Converts EntryDto to and from JSON for Moshi, reading nested phonetics, meanings and license
 * through adapters that the Moshi instance resolves for those types. fromJson collects values from
 * keys in any order and skips unknown keys. It rejects null or missing word, phonetics and
 * meanings, and tracks in a bit mask which of the three defaulted properties were present. A full
 * mask match uses the primary constructor; any gap falls back to the cached synthetic defaults
 * constructor, so absent properties receive their declared defaults. toJson emits the six keys in
 * declaration order.
 */
package io.github.selmetec.owl.search.data.datasource.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class EntryDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EntryDto>() {
    /**
     * The position of each name is the number selectName returns and the when branch that handles
     * it, so names and branches must stay aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("word", "phonetics",
      "meanings", "license", "sourceUrls", "id")

    private val wordAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "word")

    private val phoneticsAdapter: JsonAdapter<List<PhoneticDto>>
            = moshi.adapter(Types.newParameterizedType(List::class.java, PhoneticDto::class.java),
        emptySet(), "phonetics")

    /**
     * List element types are built with Types.newParameterizedType, so Moshi can resolve the
     * element adapter for MeaningDto; each nested object is then parsed by that adapter.
     */
    private val meaningsAdapter: JsonAdapter<List<MeaningDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MeaningDto::class.java),
        emptySet(), "meanings")

    /**
     * Typed nullable, so a JSON null for license yields null rather than an error, unlike the
     * required lists above.
     */
    private val licenseAdapter: JsonAdapter<LicenseDto?> = moshi.adapter(LicenseDto::class.java,
        emptySet(), "license")

    private val sourceUrlsAdapter: JsonAdapter<List<String>?>
            = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "sourceUrls")

    private val idAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "id")

    /**
     * Filled on the first fromJson call that lacks a defaulted key, then reused; concurrent first
     * calls may each look it up reflectively and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<EntryDto>? = null

    override fun fromJson(reader: JsonReader): EntryDto {
        var word: String? = null
        var phonetics: List<PhoneticDto>? = null
        var meanings: List<MeaningDto>? = null
        var license: LicenseDto? = null
        var sourceUrls: List<String>? = null
        var id: Long? = null
        // Bits 8, 16 and 32 stand for license, sourceUrls and id at parameter positions 3, 4 and
        // 5; clearing a bit records that the key was read, even when its value was null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // Required fields throw on an explicit null here, whereas absence is only detected
                // after the whole object has been read.
                0 -> word = wordAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("word", "word", reader)
                1 -> phonetics = phoneticsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("phonetics", "phonetics", reader)
                2 -> meanings = meaningsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("meanings", "meanings", reader)
                3 -> {
                    license = licenseAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    sourceUrls = sourceUrlsAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    id = idAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 8, 16 and 32 from -1 leaves -57, so the direct constructor is used only
        // when all three optional keys appeared. For a payload lacking license, the mask is -1
        // with 16 and 32 cleared, which is -49, and license is then left to its default.
        if (mask == -57) {
            return EntryDto(
                word = word ?: throw Util.missingProperty("word", "word", reader),
                phonetics = phonetics ?: throw Util.missingProperty("phonetics", "phonetics", reader),
                meanings = meanings ?: throw Util.missingProperty("meanings", "meanings", reader),
                license = license,
                sourceUrls = sourceUrls,
                id = id
            )
        } else {
            // The parameter list mirrors EntryDto's properties, followed by the int mask and
            // Util.DEFAULT_CONSTRUCTOR_MARKER, which together select Kotlin's synthetic defaults
            // constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<EntryDto> = this.constructorRef ?:
            EntryDto::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                List::class.java, LicenseDto::class.java, List::class.java, Long::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Missing required fields throw before the reflective call, so the synthetic
            // constructor only ever sees non-null word, phonetics and meanings.
            return localConstructor.newInstance(
                word ?: throw Util.missingProperty("word", "word", reader),
                phonetics ?: throw Util.missingProperty("phonetics", "phonetics", reader),
                meanings ?: throw Util.missingProperty("meanings", "meanings", reader),
                license,
                sourceUrls,
                id,
                mask,
                null
            )
        }
    }

    /**
     * A null EntryDto is rejected instead of written as JSON null; nested values, including a null
     * license, go to their own adapters.
     */
    override fun toJson(writer: JsonWriter, value: EntryDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("word")
        wordAdapter.toJson(writer, value.word)
        writer.name("phonetics")
        phoneticsAdapter.toJson(writer, value.phonetics)
        writer.name("meanings")
        meaningsAdapter.toJson(writer, value.meanings)
        writer.name("license")
        licenseAdapter.toJson(writer, value.license)
        writer.name("sourceUrls")
        sourceUrlsAdapter.toJson(writer, value.sourceUrls)
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    /**
     * Capacity 30 is the 21-character prefix, plus 8 for the class name, plus one for the
     * parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("EntryDto").append(')')
    }
}
