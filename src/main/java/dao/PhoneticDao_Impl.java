/*
 * Holds one insertion adapter for PhoneticEntity rows, created with the DAO and handed out by
 * getInserter. The SQL lists value first, although the entity's constructor starts with entryId,
 * so bind follows the query's column order and not the constructor's.
 */
package dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import android.database.sqlite.SQLiteStatement;
import io.github.selmetec.owl.feature_home.data.datasource.local.entity.PhoneticEntity;

public final class PhoneticDao_Impl implements PhoneticDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<PhoneticEntity> inserter;

    public PhoneticDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.inserter = new EntityInsertionAdapter<PhoneticEntity>(__db) {
            @Override
            protected String createQuery() {
                // An id of 0 is turned into NULL so SQLite picks a new key; other ids are stored
                // as given.
                return "INSERT OR ABORT INTO `PhoneticEntity` (`value`,`entryId`,`createdAt`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            protected void bind(SQLiteStatement statement, PhoneticEntity entity) {
                // value may be null, as the column allows, and is then bound as NULL.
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
    public EntityInsertionAdapter<PhoneticEntity> getInserter() {
        return inserter;
    }
}
