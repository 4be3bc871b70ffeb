package dao

import I1.EntityInserter
import io.github.selmetec.owl.feature_home.data.datasource.local.entity.PhoneticEntity

interface PhoneticDao {
    val inserter: EntityInserter<PhoneticEntity>
}
