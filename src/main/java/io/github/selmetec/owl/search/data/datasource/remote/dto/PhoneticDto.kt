/*
 * Holds one pronunciation entry; every property is nullable and defaults to null, so any key may
 * be absent from JSON.
 */
package io.github.selmetec.owl.search.data.datasource.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneticDto(
    val id: Long? = null,
    val entryId: Long? = null,
    val text: String? = null,
    val audio: String? = null,
    val sourceUrl: String? = null,
    val license: LicenseDto? = null,
)
