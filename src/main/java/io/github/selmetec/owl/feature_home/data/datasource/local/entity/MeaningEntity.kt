package io.github.selmetec.owl.feature_home.data.datasource.local.entity

/** [language] is kept with the object only; the table has no column for it. */
data class MeaningEntity(val entryId: Long, val partOfSpeech: String, val language: String, val createdAt: Long, val id: Long)
