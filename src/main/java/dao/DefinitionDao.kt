package dao

import I1.EntityInserter
import io.github.selmetec.owl.feature_home.data.datasource.local.entity.DefinitionEntity

interface DefinitionDao {
    val inserter: EntityInserter<DefinitionEntity>
}
