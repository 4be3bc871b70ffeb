/*
 * Holds a license's name and url, both required non-null strings.
 */
package io.github.selmetec.owl.search.data.datasource.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LicenseDto(
    val name: String,
    val url: String
)
