package dao

import I1.EntityInserter
import io.github.selmetec.owl.feature_home.data.datasource.local.entity.EntryEntity

interface EntryDao {
    val inserter: EntityInserter<EntryEntity>

    /** The stored entries whose word is exactly [word]. */
    fun searchWord(word: String): List<EntryEntity>
}
