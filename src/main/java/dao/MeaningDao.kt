/*
 * Exposes the Room insertion adapter that writes MeaningEntity rows and declares nothing else.
 */
package dao

import androidx.room.EntityInsertionAdapter
import io.github.selmetec.owl.feature_home.data.datasource.local.entity.MeaningEntity

interface MeaningDao {
    val inserter: EntityInsertionAdapter<MeaningEntity>
}
