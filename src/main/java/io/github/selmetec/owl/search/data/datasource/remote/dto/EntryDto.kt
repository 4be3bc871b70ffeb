/*
 * Holds one looked-up word with its phonetics and meanings; license, sourceUrls and id default to
 * null when omitted.
 */
package io.github.selmetec.owl.search.data.datasource.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EntryDto(
    val word: String,
    val phonetics: List<PhoneticDto>,
    val meanings: List<MeaningDto>,
    val license: LicenseDto? = null,
    val sourceUrls: List<String>? = null,
    val id: Long? = null
)
