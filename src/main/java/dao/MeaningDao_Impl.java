/*
 * Holds one insertion adapter for MeaningEntity rows, built when the DAO is made and returned by
 * getInserter. bind fills the entry id, part of speech, creation time and id in the SQL's column
 * order; the entity's language has no column and is never bound.
 */
package dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import android.database.sqlite.SQLiteStatement;
import io.github.selmetec.owl.feature_home.data.datasource.local.entity.MeaningEntity;

public final class MeaningDao_Impl implements MeaningDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<MeaningEntity> inserter;

    public MeaningDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.inserter = new EntityInsertionAdapter<MeaningEntity>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) lets SQLite assign the key when the id is 0; any other id is kept,
                // and a duplicate aborts the insert.
                return "INSERT OR ABORT INTO `MeaningEntity` (`entryId`,`partOfSpeech`,`createdAt`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            protected void bind(SQLiteStatement statement, MeaningEntity entity) {
                statement.bindLong(1, entity.getEntryId());
                statement.bindString(2, entity.getPartOfSpeech());
                statement.bindLong(3, entity.getCreatedAt());
                statement.bindLong(4, entity.getId());
            }
        };
    }

    @Override
    public EntityInsertionAdapter<MeaningEntity> getInserter() {
        return inserter;
    }
}
