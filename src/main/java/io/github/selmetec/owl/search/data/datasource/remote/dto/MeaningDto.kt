/*
 * Groups definitions under one part of speech with synonym and antonym lists; id and entryId
 * default to null.
 */
package io.github.selmetec.owl.search.data.datasource.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeaningDto(
    val partOfSpeech: String,
    val definitions: List<DefinitionDto>,
    val synonyms: List<String>,
    val antonyms: List<String>,
    val id: Long? = null,
    val entryId: Long? = null
)
