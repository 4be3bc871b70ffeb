/*
 * Converts Entry values to and from JSON objects with Moshi; word, phonetics and meanings are
 * required, and license, sourceUrls and id may be absent. fromJson reads the keys in one pass,
 * stores each value in a local, and clears a mask bit for each optional key it finds. After the
 * object closes, it checks required fields and builds the Entry through the plain constructor when
 * all optional keys were seen, or else through a cached reflective constructor that receives the
 * mask. toJson writes the six keys back in the order of the name table.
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

public class EntryJsonAdapter(moshi: Moshi) : JsonAdapter<Entry>() {
    /**
     * Order must match the when branches in fromJson, since selectName returns the position of the
     * matched name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "word",
        "phonetics",
        "meanings",
        "license",
        "sourceUrls",
        "id"
    )

    private val wordAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "word")

    /**
     * Decoding of each element is handed to Moshi's adapter for Phonetic, which this adapter looks
     * up once, at construction.
     */
    private val phoneticsAdapter: JsonAdapter<List<Phonetic>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Phonetic::class.java
        ), emptySet(), "phonetics"
    )

    /**
     * Each element is handed to Moshi's adapter for Meaning, so a failure inside one meaning
     * aborts the whole entry.
     */
    private val meaningsAdapter: JsonAdapter<List<Meaning>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Meaning::class.java
        ), emptySet(), "meanings"
    )

    /**
     * Nullable, so a JSON null license is stored as null and still counts as present in the mask.
     */
    private val licenseAdapter: JsonAdapter<License?> =
        moshi.adapter<License?>(License::class.java, emptySet(), "license")

    private val sourceUrlsAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ),
        emptySet(),
        "sourceUrls"
    )

    private val idAdapter: JsonAdapter<Long?> =
        moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<Entry>? = null

    override fun fromJson(reader: JsonReader): Entry {
        var word: String? = null
        var phonetics: List<Phonetic>? = null
        var meanings: List<Meaning>? = null
        var license: License? = null
        var sourceUrls: List<String>? = null
        var id: Long? = null
        // Bits 0x8, 0x10 and 0x20 stand for license, sourceUrls and id; all start set and are
        // cleared as each key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    word = wordAdapter.fromJson(reader)
                    if (word == null) {
                        throw unexpectedNull("word", "word", reader)
                    }
                }

                1 -> {
                    phonetics = phoneticsAdapter.fromJson(reader)
                    if (phonetics == null) {
                        throw unexpectedNull("phonetics", "phonetics", reader)
                    }
                }

                2 -> {
                    meanings = meaningsAdapter.fromJson(reader)
                    if (meanings == null) {
                        throw unexpectedNull("meanings", "meanings", reader)
                    }
                }

                3 -> {
                    license = licenseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    sourceUrls = sourceUrlsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    id = idAdapter.fromJson(reader)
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
        // 0xffffffc7 is -1 with 0x8, 0x10 and 0x20 cleared, so all three optional keys were
        // present. Example: an object with only word, phonetics and meanings leaves the mask at
        // -1, so the else branch runs and those three bits tell the constructor to use defaults.
        if (mask0 == 0xffffffc7.toInt()) {
            if (word == null) {
                throw missingProperty("word", "word", reader)
            } else if (phonetics == null) {
                throw missingProperty("phonetics", "phonetics", reader)
            } else if (meanings == null) {
                throw missingProperty("meanings", "meanings", reader)
            }

            return Entry(
                word = word,
                phonetics = phonetics,
                meanings = meanings,
                license = license,
                sourceUrls = sourceUrls,
                id = id
            )
        } else {
            // Kotlin's mask-taking constructor uses a parameter's default wherever its bit is set,
            // which is how absent optional fields get defaults instead of null.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                @Suppress("CAST_NEVER_SUCCEEDS")
                localConstructor = Entry::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    License::class.java,
                    List::class.java,
                    Long::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // The final null fills the DefaultConstructorMarker parameter; absent required fields
            // still fail before the reflective call.
            return localConstructor.newInstance(
                word ?: throw missingProperty("word", "word", reader),
                phonetics ?: throw missingProperty("phonetics", "phonetics", reader),
                meanings ?: throw missingProperty("meanings", "meanings", reader),
                license,
                sourceUrls,
                id,
                mask0,
                null
            )
        }
    }

    /**
     * Null is rejected here rather than written; nullable Entry values need the nullSafe() wrapper
     * the message names.
     */
    override fun toJson(writer: JsonWriter, value: Entry?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, even when its value is null, so reading the output back finds all
        // optional keys and uses the plain constructor.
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
     * The capacity 27 is the exact label length: 21 prefix characters, 5 for the type name and 1
     * for the parenthesis.
     */
    override fun toString(): String =
        buildString(27) {
            append("GeneratedJsonAdapter(").append("Entry").append(')')
        }
}
