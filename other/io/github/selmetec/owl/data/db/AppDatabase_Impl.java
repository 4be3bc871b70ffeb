/*
 * Defines a seven-table word schema and the hooks that build and check it: EntryEntity is the
 * root, MeaningEntity and PhoneticEntity point to it by entryId, DefinitionEntity points to
 * MeaningEntity by meaningId, AntonymEntity and SynonymEntity point to DefinitionEntity by
 * definitionId, and TermEntity stands alone. Method c wraps a create callback and a check callback
 * into an open helper. The check rebuilds the same schema as expected table descriptions and
 * compares them one by one with what is found in the database. Five DAO getters each create their
 * implementation once, all locking the same monitor. The other overrides return the migration
 * list, an empty set, a map of seven DAO interfaces and the seven table names.
 */
package io.github.selmetec.owl.data.db;

import G1.e_2;
import G1.m_2;

import L2.l_2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.AntonymDao;
import dao.AntonymDao_Impl;
import dao.DefinitionDao;
import dao.DefinitionDao_Impl;
import dao.EntryDao;
import dao.EntryDao_Impl;
import dao.MeaningDao;
import dao.MeaningDao_Impl;
import dao.PhoneticDao;
import dao.PhoneticDao_Impl;
import dao.SynonymDao;
import dao.TermDao;

import migration.DatabaseAutoMigration;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field stays null until its getter first runs; after that the getter returns the
     * same instance for the life of this object, and volatile lets the unlocked fast path see an
     * instance written under the lock.
     */
    public volatile AntonymDao_Impl antonymDao;
    public volatile DefinitionDao_Impl definitionDao;
    public volatile EntryDao_Impl entryDao;
    public volatile MeaningDao_Impl meaningDao;
    public volatile PhoneticDao_Impl phoneticDao;

    @Override
    public final K1.c_2 c(e_2 configuration) {
        // The anonymous callback carries two steps, a with the CREATE statements and b with the
        // schema check; table, column, index and key names must stay identical in both, or a
        // freshly created database would fail its own check.
        m_2 openHelper = new m_2(configuration, new m_2.a_2() {
            // Creates all tables and indices of the schema.
            @Override
            public final void a(L1.c_2 db) {
                // AntonymEntity references DefinitionEntity, which appears two statements later,
                // so the statement order does not follow the reference order; every table and
                // index uses IF NOT EXISTS, so rerunning the block leaves existing objects as they
                // are.
                db.n("CREATE TABLE IF NOT EXISTS `AntonymEntity` (`definitionId` INTEGER NOT NULL, `value` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`definitionId`) REFERENCES `DefinitionEntity`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Each child table gets a non-unique index on its foreign-key column, and the
                // check step expects exactly these index names with ascending order.
                db.n("CREATE INDEX IF NOT EXISTS `index_AntonymEntity_definitionId` ON `AntonymEntity` (`definitionId`)");
                db.n("CREATE TABLE IF NOT EXISTS `DefinitionEntity` (`meaningId` INTEGER NOT NULL, `definition` TEXT NOT NULL, `example` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`meaningId`) REFERENCES `MeaningEntity`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.n("CREATE INDEX IF NOT EXISTS `index_DefinitionEntity_meaningId` ON `DefinitionEntity` (`meaningId`)");
                // EntryEntity and TermEntity below have the same two columns and neither has
                // foreign keys or indices.
                db.n("CREATE TABLE IF NOT EXISTS `EntryEntity` (`word` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.n("CREATE TABLE IF NOT EXISTS `MeaningEntity` (`entryId` INTEGER NOT NULL, `partOfSpeech` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`entryId`) REFERENCES `EntryEntity`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.n("CREATE INDEX IF NOT EXISTS `index_MeaningEntity_entryId` ON `MeaningEntity` (`entryId`)");
                db.n("CREATE TABLE IF NOT EXISTS `PhoneticEntity` (`value` TEXT, `entryId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`entryId`) REFERENCES `EntryEntity`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.n("CREATE INDEX IF NOT EXISTS `index_PhoneticEntity_entryId` ON `PhoneticEntity` (`entryId`)");
                db.n("CREATE TABLE IF NOT EXISTS `SynonymEntity` (`definitionId` INTEGER NOT NULL, `value` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`definitionId`) REFERENCES `DefinitionEntity`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.n("CREATE INDEX IF NOT EXISTS `index_SynonymEntity_definitionId` ON `SynonymEntity` (`definitionId`)");
                db.n("CREATE TABLE IF NOT EXISTS `TermEntity` (`word` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // The master table holds one row under the fixed id; INSERT OR REPLACE overwrites
                // that row on a rerun instead of failing on the duplicate key, leaving the literal
                // identity string here as the stored value.
                db.n("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.n("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '43a4c3665258d38f39d21dc3839c336c')");
            }

            // Compares each table found in the database with the expected schema.
            @Override
            public final m_2.b_2 b(L1.c_2 db) {
                // Capacity matches the three AntonymEntity columns; across all column entries the
                // third argument is true exactly for columns declared NOT NULL and the fourth is 1
                // only for id, the PRIMARY KEY column, so a schema change must update both this
                // block and the CREATE statement.
                HashMap antonymColumns = new HashMap(3);
                antonymColumns.put("definitionId", new I1.c_2.a_2("definitionId", "INTEGER", true, 0, null, 1));
                antonymColumns.put("value", new I1.c_2.a_2("value", "TEXT", true, 0, null, 1));
                antonymColumns.put("id", new I1.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                HashSet antonymForeignKeys = new HashSet(1);
                // Mirrors the DDL foreign key: parent table, the two NO ACTION rules, the child
                // column list and the referenced id column.
                antonymForeignKeys.add(new I1.c_2.b_2("DefinitionEntity", "NO ACTION", "NO ACTION", Arrays.asList("definitionId"), Arrays.asList("id")));
                HashSet antonymIndices = new HashSet(1);
                antonymIndices.add(new I1.c_2.d_2("index_AntonymEntity_definitionId", false, Arrays.asList("definitionId"), Arrays.asList("ASC")));
                I1.c_2 antonymExpected = new I1.c_2("AntonymEntity", antonymColumns, antonymForeignKeys, antonymIndices);
                // The outcome rests on equals between the expected description and the one
                // I1.c_2.a builds from db for the same table name.
                I1.c_2 antonymFound = I1.c_2.a(db, "AntonymEntity");
                if (!antonymExpected.equals(antonymFound)) {
                    // Returning here stops at the first mismatch, so later tables go unchecked;
                    // the message names the table and its entity class and prints both
                    // descriptions side by side.
                    return new m_2.b_2("AntonymEntity(io.github.selmetec.owl.data.db.entity.AntonymEntity).\n Expected:\n" + antonymExpected + "\n Found:\n" + antonymFound, false);
                }
                HashMap definitionColumns = new HashMap(4);
                definitionColumns.put("meaningId", new I1.c_2.a_2("meaningId", "INTEGER", true, 0, null, 1));
                definitionColumns.put("definition", new I1.c_2.a_2("definition", "TEXT", true, 0, null, 1));
                // example is the only DefinitionEntity column passed false, matching its CREATE
                // clause without NOT NULL, so a definition with no example still passes.
                definitionColumns.put("example", new I1.c_2.a_2("example", "TEXT", false, 0, null, 1));
                definitionColumns.put("id", new I1.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                HashSet definitionForeignKeys = new HashSet(1);
                definitionForeignKeys.add(new I1.c_2.b_2("MeaningEntity", "NO ACTION", "NO ACTION", Arrays.asList("meaningId"), Arrays.asList("id")));
                HashSet definitionIndices = new HashSet(1);
                definitionIndices.add(new I1.c_2.d_2("index_DefinitionEntity_meaningId", false, Arrays.asList("meaningId"), Arrays.asList("ASC")));
                I1.c_2 definitionExpected = new I1.c_2("DefinitionEntity", definitionColumns, definitionForeignKeys, definitionIndices);
                I1.c_2 definitionFound = I1.c_2.a(db, "DefinitionEntity");
                if (!definitionExpected.equals(definitionFound)) {
                    return new m_2.b_2("DefinitionEntity(io.github.selmetec.owl.data.db.entity.DefinitionEntity).\n Expected:\n" + definitionExpected + "\n Found:\n" + definitionFound, false);
                }
                HashMap entryColumns = new HashMap(2);
                entryColumns.put("word", new I1.c_2.a_2("word", "TEXT", true, 0, null, 1));
                entryColumns.put("id", new I1.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                // EntryEntity has no foreign keys or indices, so both sets are empty; an index
                // added to this table would make the comparison fail.
                I1.c_2 entryExpected = new I1.c_2("EntryEntity", entryColumns, new HashSet(0), new HashSet(0));
                I1.c_2 entryFound = I1.c_2.a(db, "EntryEntity");
                if (!entryExpected.equals(entryFound)) {
                    return new m_2.b_2("EntryEntity(io.github.selmetec.owl.data.db.entity.EntryEntity).\n Expected:\n" + entryExpected + "\n Found:\n" + entryFound, false);
                }
                HashMap meaningColumns = new HashMap(3);
                meaningColumns.put("entryId", new I1.c_2.a_2("entryId", "INTEGER", true, 0, null, 1));
                meaningColumns.put("partOfSpeech", new I1.c_2.a_2("partOfSpeech", "TEXT", true, 0, null, 1));
                meaningColumns.put("id", new I1.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                HashSet meaningForeignKeys = new HashSet(1);
                meaningForeignKeys.add(new I1.c_2.b_2("EntryEntity", "NO ACTION", "NO ACTION", Arrays.asList("entryId"), Arrays.asList("id")));
                HashSet meaningIndices = new HashSet(1);
                meaningIndices.add(new I1.c_2.d_2("index_MeaningEntity_entryId", false, Arrays.asList("entryId"), Arrays.asList("ASC")));
                I1.c_2 meaningExpected = new I1.c_2("MeaningEntity", meaningColumns, meaningForeignKeys, meaningIndices);
                I1.c_2 meaningFound = I1.c_2.a(db, "MeaningEntity");
                if (!meaningExpected.equals(meaningFound)) {
                    return new m_2.b_2("MeaningEntity(io.github.selmetec.owl.data.db.entity.MeaningEntity).\n Expected:\n" + meaningExpected + "\n Found:\n" + meaningFound, false);
                }
                HashMap phoneticColumns = new HashMap(3);
                // value is passed false, matching the missing NOT NULL on this column in the
                // PhoneticEntity CREATE statement.
                phoneticColumns.put("value", new I1.c_2.a_2("value", "TEXT", false, 0, null, 1));
                phoneticColumns.put("entryId", new I1.c_2.a_2("entryId", "INTEGER", true, 0, null, 1));
                phoneticColumns.put("id", new I1.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                HashSet phoneticForeignKeys = new HashSet(1);
                phoneticForeignKeys.add(new I1.c_2.b_2("EntryEntity", "NO ACTION", "NO ACTION", Arrays.asList("entryId"), Arrays.asList("id")));
                HashSet phoneticIndices = new HashSet(1);
                phoneticIndices.add(new I1.c_2.d_2("index_PhoneticEntity_entryId", false, Arrays.asList("entryId"), Arrays.asList("ASC")));
                I1.c_2 phoneticExpected = new I1.c_2("PhoneticEntity", phoneticColumns, phoneticForeignKeys, phoneticIndices);
                I1.c_2 phoneticFound = I1.c_2.a(db, "PhoneticEntity");
                if (!phoneticExpected.equals(phoneticFound)) {
                    return new m_2.b_2("PhoneticEntity(io.github.selmetec.owl.data.db.entity.PhoneticEntity).\n Expected:\n" + phoneticExpected + "\n Found:\n" + phoneticFound, false);
                }
                HashMap synonymColumns = new HashMap(3);
                synonymColumns.put("definitionId", new I1.c_2.a_2("definitionId", "INTEGER", true, 0, null, 1));
                synonymColumns.put("value", new I1.c_2.a_2("value", "TEXT", true, 0, null, 1));
                synonymColumns.put("id", new I1.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                HashSet synonymForeignKeys = new HashSet(1);
                synonymForeignKeys.add(new I1.c_2.b_2("DefinitionEntity", "NO ACTION", "NO ACTION", Arrays.asList("definitionId"), Arrays.asList("id")));
                HashSet synonymIndices = new HashSet(1);
                synonymIndices.add(new I1.c_2.d_2("index_SynonymEntity_definitionId", false, Arrays.asList("definitionId"), Arrays.asList("ASC")));
                I1.c_2 synonymExpected = new I1.c_2("SynonymEntity", synonymColumns, synonymForeignKeys, synonymIndices);
                I1.c_2 synonymFound = I1.c_2.a(db, "SynonymEntity");
                if (!synonymExpected.equals(synonymFound)) {
                    return new m_2.b_2("SynonymEntity(io.github.selmetec.owl.data.db.entity.SynonymEntity).\n Expected:\n" + synonymExpected + "\n Found:\n" + synonymFound, false);
                }
                HashMap termColumns = new HashMap(2);
                termColumns.put("word", new I1.c_2.a_2("word", "TEXT", true, 0, null, 1));
                termColumns.put("id", new I1.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                // TermEntity is checked last, so reaching the return below means all seven tables
                // matched.
                I1.c_2 termExpected = new I1.c_2("TermEntity", termColumns, new HashSet(0), new HashSet(0));
                I1.c_2 termFound = I1.c_2.a(db, "TermEntity");
                if (!termExpected.equals(termFound)) {
                    return new m_2.b_2("TermEntity(io.github.selmetec.owl.data.db.entity.TermEntity).\n Expected:\n" + termExpected + "\n Found:\n" + termFound, false);
                }
                // A null message with true is the only success result; every failure path above
                // passes a message and false.
                return new m_2.b_2(null, true);
            }
        });
        // The context taken from the configuration is passed to l_2.f with its parameter name,
        // then bundled with configuration.b and the helper built above.
        Context context = configuration.a;
        l_2.f(context, "context");
        K1.c_2.b_2 helperConfiguration = new K1.c_2.b_2(context, configuration.b, openHelper);
        // The returned object is whatever configuration.c.a produces from that bundle; this method
        // keeps no reference to it.
        return configuration.c.a(helperConfiguration);
    }

    @Override
    public final List d(LinkedHashMap specs) {
        // The specs argument is not read; each call returns a new list whose single element is a
        // DatabaseAutoMigration.
        ArrayList migrations = new ArrayList();
        migrations.add(new DatabaseAutoMigration());
        return migrations;
    }

    @Override
    public final Set<Class<Object>> f() {
        // A new empty set on every call, so no classes are reported here.
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> g() {
        // Seven DAO interfaces are keyed here, each to an empty list, including SynonymDao and
        // TermDao, for which this class has no getter or cached field.
        HashMap map = new HashMap();
        map.put(SynonymDao.class, Collections.emptyList());
        map.put(AntonymDao.class, Collections.emptyList());
        map.put(DefinitionDao.class, Collections.emptyList());
        map.put(EntryDao.class, Collections.emptyList());
        map.put(MeaningDao.class, Collections.emptyList());
        map.put(TermDao.class, Collections.emptyList());
        map.put(PhoneticDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final AntonymDao getAntonymDao() {
        // Fast path: a non-null volatile read returns the cached instance without locking, so only
        // the first callers reach the synchronized block.
        if (this.antonymDao != null) {
            return this.antonymDao;
        }
        AntonymDao_Impl dao;
        // The second null check under the lock stops two threads that both saw null from each
        // creating an AntonymDao_Impl; every getter locks this same object, so creating one DAO
        // briefly blocks the others.
        synchronized (this) {
            if (this.antonymDao == null) {
                this.antonymDao = new AntonymDao_Impl(this);
            }
            // Copying into a local inside the lock returns exactly the instance seen under the
            // monitor.
            dao = this.antonymDao;
        }
        return dao;
    }

    @Override
    public final DefinitionDao getDefinitionDao() {
        // Same double-checked pattern as getAntonymDao, here caching a DefinitionDao_Impl.
        if (this.definitionDao != null) {
            return this.definitionDao;
        }
        DefinitionDao_Impl dao;
        synchronized (this) {
            if (this.definitionDao == null) {
                this.definitionDao = new DefinitionDao_Impl(this);
            }
            dao = this.definitionDao;
        }
        return dao;
    }

    @Override
    public final EntryDao getEntryDao() {
        // Same double-checked pattern, caching an EntryDao_Impl in entryDao.
        if (this.entryDao != null) {
            return this.entryDao;
        }
        EntryDao_Impl dao;
        synchronized (this) {
            if (this.entryDao == null) {
                this.entryDao = new EntryDao_Impl(this);
            }
            dao = this.entryDao;
        }
        return dao;
    }

    @Override
    public final MeaningDao getMeaningDao() {
        // Same double-checked pattern, caching a MeaningDao_Impl in meaningDao.
        if (this.meaningDao != null) {
            return this.meaningDao;
        }
        MeaningDao_Impl dao;
        synchronized (this) {
            if (this.meaningDao == null) {
                this.meaningDao = new MeaningDao_Impl(this);
            }
            dao = this.meaningDao;
        }
        return dao;
    }

    @Override
    public final PhoneticDao getPhoneticDao() {
        // Same double-checked pattern, caching a PhoneticDao_Impl in phoneticDao.
        if (this.phoneticDao != null) {
            return this.phoneticDao;
        }
        PhoneticDao_Impl dao;
        synchronized (this) {
            if (this.phoneticDao == null) {
                this.phoneticDao = new PhoneticDao_Impl(this);
            }
            dao = this.phoneticDao;
        }
        return dao;
    }

    @Override
    public final G1.j b() {
        // The seven names are the tables from the create step, without room_master_table; the two
        // maps passed before them are empty, and each call builds a new object.
        return new G1.j(this, new HashMap(0), new HashMap(0), "AntonymEntity", "DefinitionEntity", "EntryEntity", "MeaningEntity", "PhoneticEntity", "SynonymEntity", "TermEntity");
    }
}
