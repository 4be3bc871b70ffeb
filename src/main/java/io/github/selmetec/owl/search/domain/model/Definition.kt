/*
 * One definition with its example and word lists. Moshi generates its JSON adapter, and both ids
 * default to null.
 */
package io.github.selmetec.owl.search.domain.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Definition(
    val definition: String,
    val example: String?,
    val synonyms: List<String>,
    val antonyms: List<String>,
    val meaningId: Long? = null,
    val id: Long? = null
)
