package dao;

import I1.DatabaseBase;

public final class AntonymDao_Impl implements AntonymDao {
    private final DatabaseBase __db;

    public AntonymDao_Impl(DatabaseBase __db) {
        this.__db = __db;
    }
}
