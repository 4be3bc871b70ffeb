package dao;

import I1.DatabaseBase;

public final class SynonymDao_Impl implements SynonymDao {
    private final DatabaseBase __db;

    public SynonymDao_Impl(DatabaseBase __db) {
        this.__db = __db;
    }
}
