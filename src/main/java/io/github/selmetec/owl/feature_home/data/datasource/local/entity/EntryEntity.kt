/*
 * One looked-up word row, with its creation time and key.
 */
package io.github.selmetec.owl.feature_home.data.datasource.local.entity

data class EntryEntity(val word: String, val createdAt: Long, val id: Long)
