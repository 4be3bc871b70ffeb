/*
 * Exposes the Room insertion adapter that writes DefinitionEntity rows and declares nothing else.
 */
package dao

import androidx.room.EntityInsertionAdapter
import io.github.selmetec.owl.feature_home.data.datasource.local.entity.DefinitionEntity

interface DefinitionDao {
    val inserter: EntityInsertionAdapter<DefinitionEntity>
}
