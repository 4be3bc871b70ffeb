/*
 * A license's name and URL; Moshi generates its JSON adapter.
 */
package io.github.selmetec.owl.search.domain.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class License(
    val name: String,
    val url: String
)
