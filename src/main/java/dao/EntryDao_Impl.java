/*
 * Writes EntryEntity rows through one insertion adapter built with the DAO, and reads them back by
 * word with a raw query on the RoomDatabase it holds. searchWord turns each cursor row into a new
 * EntryEntity by looking up columns by name.
 */
package dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import io.github.selmetec.owl.feature_home.data.datasource.local.entity.EntryEntity;
import java.util.ArrayList;
import java.util.List;

public final class EntryDao_Impl implements EntryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<EntryEntity> inserter;

    public EntryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.inserter = new EntityInsertionAdapter<EntryEntity>(__db) {
            @Override
            protected String createQuery() {
                // An id of 0 becomes NULL through nullif, so SQLite picks the key; any other id is
                // inserted as given, and a clash aborts the insert.
                return "INSERT OR ABORT INTO `EntryEntity` (`word`,`createdAt`,`id`) VALUES (?,?,nullif(?, 0))";
            }

            @Override
            protected void bind(SQLiteStatement statement, EntryEntity entity) {
                statement.bindString(1, entity.getWord());
                statement.bindLong(2, entity.getCreatedAt());
                statement.bindLong(3, entity.getId());
            }
        };
    }

    @Override
    public EntityInsertionAdapter<EntryEntity> getInserter() {
        return inserter;
    }

    @Override
    public List<EntryEntity> searchWord(String word) {
        // The match is plain equality, so under SQLite's default collation "Owl" does not find
        // "owl". try-with-resources closes the cursor even when mapping throws.
        try (Cursor cursor = __db.getDatabase().query("SELECT * FROM `EntryEntity` WHERE `word` = ?", word)) {
            // Indices are looked up once by name, so the order of the columns in the result
            // doesn't matter; a missing column throws IllegalArgumentException.
            int wordIndex = cursor.getColumnIndexOrThrow("word");
            int createdAtIndex = cursor.getColumnIndexOrThrow("createdAt");
            int idIndex = cursor.getColumnIndexOrThrow("id");
            // The list is sized to the row count, and no match yields an empty list rather than
            // null.
            List<EntryEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new EntryEntity(cursor.getString(wordIndex), cursor.getLong(createdAtIndex), cursor.getLong(idIndex)));
            }
            return result;
        }
    }
}
