package io.github.selmetec.owl.search.domain.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meaning(
    val partOfSpeech: String,
    val definitions: List<Definition>,
    val synonyms: List<String>,
    val antonyms: List<String>,
    val entryId: Long? = null,
    val id: Long? = null
) {
    /**
     * The language the meaning is stored under; not a JSON property, so it is unset when read.
     */
    val language: String? = null
}
