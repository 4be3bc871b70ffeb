/*
 * Implements the empty TermDao interface and keeps only the RoomDatabase it was built with.
 */
package dao;

import androidx.room.RoomDatabase;

public final class TermDao_Impl implements TermDao {
    private final RoomDatabase __db;

    public TermDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
