/*
 * Exposes the Room insertion adapter that writes PhoneticEntity rows and declares nothing else.
 */
package dao

import androidx.room.EntityInsertionAdapter
import io.github.selmetec.owl.feature_home.data.datasource.local.entity.PhoneticEntity

interface PhoneticDao {
    val inserter: EntityInsertionAdapter<PhoneticEntity>
}
