/*
 * Builds one Room insertion adapter for DefinitionEntity rows when the DAO is made, and
 * getInserter hands out that same adapter. The SQL names the columns in a fixed order and bind
 * fills the placeholders in that order, so any change to one must be matched in the other.
 */
package dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import android.database.sqlite.SQLiteStatement;
import io.github.selmetec.owl.feature_home.data.datasource.local.entity.DefinitionEntity;

public final class DefinitionDao_Impl implements DefinitionDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<DefinitionEntity> inserter;

    public DefinitionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.inserter = new EntityInsertionAdapter<DefinitionEntity>(__db) {
            @Override
            protected String createQuery() {
                // nullif turns an id of 0 into NULL, so SQLite assigns a fresh key, while an id of
                // 12 is stored as 12. OR ABORT makes a clash with an existing id fail the insert
                // with an error.
                return "INSERT OR ABORT INTO `DefinitionEntity` (`meaningId`,`definition`,`example`,`createdAt`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
            }

            @Override
            protected void bind(SQLiteStatement statement, DefinitionEntity entity) {
                statement.bindLong(1, entity.getMeaningId());
                statement.bindString(2, entity.getDefinition());
                // The example column allows NULL, so a missing example is bound as NULL instead of
                // going through bindString.
                if (entity.getExample() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getExample());
                }
                statement.bindLong(4, entity.getCreatedAt());
                statement.bindLong(5, entity.getId());
            }
        };
    }

    @Override
    public EntityInsertionAdapter<DefinitionEntity> getInserter() {
        return inserter;
    }
}
