/*
 * Implements the empty SynonymDao interface and keeps only the RoomDatabase it was built with.
 */
package dao;

import androidx.room.RoomDatabase;

public final class SynonymDao_Impl implements SynonymDao {
    private final RoomDatabase __db;

    public SynonymDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
