package dao;

import I1.DatabaseBase;
import I1.EntityInserter;
import android.database.sqlite.SQLiteStatement;
import io.github.selmetec.owl.feature_home.data.datasource.local.entity.PhoneticEntity;

public final class PhoneticDao_Impl implements PhoneticDao {
    private final DatabaseBase __db;

    private final EntityInserter<PhoneticEntity> inserter;

    public PhoneticDao_Impl(DatabaseBase __db) {
        this.__db = __db;
        this.inserter = new EntityInserter<PhoneticEntity>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `PhoneticEntity` (`value`,`entryId`,`createdAt`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            protected void bind(SQLiteStatement statement, PhoneticEntity entity) {
                if (entity.getValue() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getValue());
                }
                statement.bindLong(2, entity.getEntryId());
                statement.bindLong(3, entity.getCreatedAt());
                statement.bindLong(4, entity.getId());
            }
        };
    }

    @Override
    public EntityInserter<PhoneticEntity> getInserter() {
        return inserter;
    }
}
