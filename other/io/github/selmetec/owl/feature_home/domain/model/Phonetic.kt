/*
 * Holds one pronunciation record in which every field is optional and null by default; its
 * JsonClass annotation leads Moshi to PhoneticJsonAdapter.
 */
package io.github.selmetec.owl.feature_home.domain.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Phonetic(
    val text: String? = null,
    val audio: String? = null,
    val sourceUrl: String? = null,
    val license: License? = null,
    val entryId: Long? = null,
    val id: Long? = null
)
