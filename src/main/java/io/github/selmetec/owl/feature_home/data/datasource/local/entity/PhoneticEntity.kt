/*
 * One phonetic row: the owning entry's id, its creation time, its key and an optional value.
 */
package io.github.selmetec.owl.feature_home.data.datasource.local.entity

data class PhoneticEntity(val entryId: Long, val createdAt: Long, val id: Long, val value: String?)
