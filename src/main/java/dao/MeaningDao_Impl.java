package dao;

import I1.DatabaseBase;
import I1.EntityInserter;
import android.database.sqlite.SQLiteStatement;
import io.github.selmetec.owl.feature_home.data.datasource.local.entity.MeaningEntity;

public final class MeaningDao_Impl implements MeaningDao {
    private final DatabaseBase __db;

    private final EntityInserter<MeaningEntity> inserter;

    public MeaningDao_Impl(DatabaseBase __db) {
        this.__db = __db;
        this.inserter = new EntityInserter<MeaningEntity>(__db) {
            @Override
            protected String createQuery() {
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
    public EntityInserter<MeaningEntity> getInserter() {
        return inserter;
    }
}
