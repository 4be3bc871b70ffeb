package dao

import androidx.room.EntityInsertionAdapter
import io.github.selmetec.owl.feature_home.data.datasource.local.entity.EntryEntity

interface EntryDao {
    val inserter: EntityInsertionAdapter<EntryEntity>

    /** The stored entries whose word is exactly [word]. */
    fun searchWord(word: String): List<EntryEntity>
}
