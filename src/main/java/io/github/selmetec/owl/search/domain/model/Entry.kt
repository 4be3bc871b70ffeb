/*
 * A looked-up word with its phonetics and meanings. Moshi generates its adapter, and the license,
 * sources and id may be absent.
 */
package io.github.selmetec.owl.search.domain.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Entry(
    val word: String,
    val phonetics: List<Phonetic>,
    val meanings: List<Meaning>,
    val license: License? = null,
    val sourceUrls: List<String>? = null,
    val id: Long? = null
)
