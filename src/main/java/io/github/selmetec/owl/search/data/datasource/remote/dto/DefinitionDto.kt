/*
 * Holds one definition with an optional example, synonym and antonym lists, and id and meaningId
 * that default to null.
 */
package io.github.selmetec.owl.search.data.datasource.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DefinitionDto(
    val definition: String,
    val example: String?,
    val synonyms: List<String>,
    val antonyms: List<String>,
    val id: Long? = null,
    val meaningId: Long? = null
)
