/*
 * A phonetic entry in which every field may be absent; Moshi generates its JSON adapter.
 */
package io.github.selmetec.owl.search.domain.model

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
