/*
 * Implements the empty AntonymDao interface and keeps only the RoomDatabase it was built with.
 */
package dao;

import androidx.room.RoomDatabase;

public final class AntonymDao_Impl implements AntonymDao {
    private final RoomDatabase __db;

    public AntonymDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
