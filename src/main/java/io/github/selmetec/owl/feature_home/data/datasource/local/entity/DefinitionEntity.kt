/*
 * One definition row: its meaning's id, its text, an optional example, its creation time and its
 * key.
 */
package io.github.selmetec.owl.feature_home.data.datasource.local.entity

data class DefinitionEntity(val meaningId: Long, val definition: String, val example: String?, val createdAt: Long, val id: Long)
