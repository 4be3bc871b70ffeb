package dao;

import I1.DatabaseBase;

public final class TermDao_Impl implements TermDao {
    private final DatabaseBase __db;

    public TermDao_Impl(DatabaseBase __db) {
        this.__db = __db;
    }
}
