/*
 * Implements a Room database over seven tables that form a dictionary hierarchy: an EntryEntity
 * row owns MeaningEntity and PhoneticEntity rows, a MeaningEntity owns DefinitionEntity rows, and
 * a DefinitionEntity owns SynonymEntity and AntonymEntity rows, while TermEntity stands alone.
 * createOpenHelper hands Room a delegate that creates every table and index when the file is first
 * made, and checks the live schema against the expected one each time it is opened. The
 * invalidation tracker lists the same seven table names, so writes to any of them reach Room
 * observers. Each DAO is built lazily on first request, bound to this database, and then shared by
 * all callers.
 */
package io.github.selmetec.owl.feature_home.data.datasource.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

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
import dao.SynonymDao_Impl;
import dao.TermDao;
import dao.TermDao_Impl;

import migration.VersionMigration;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field stays null until its getter first runs; volatile makes a fully built instance
     * visible to other threads without them taking the lock.
     */
    public volatile AntonymDao_Impl antonymDao;

    public volatile DefinitionDao_Impl definitionDao;

    public volatile EntryDao_Impl entryDao;

    public volatile MeaningDao_Impl meaningDao;

    public volatile PhoneticDao_Impl phoneticDao;

    public volatile SynonymDao_Impl synonymDao;

    public volatile TermDao_Impl termDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no shadow-table or view mappings; every
        // tracked name below is a plain table.
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // These names must match the CREATE TABLE names exactly, or writes to a table would not
        // notify observers of queries that read it.
        return new InvalidationTracker(this, shadowTables, viewTables, "AntonymEntity", "DefinitionEntity", "EntryEntity", "MeaningEntity", "PhoneticEntity", "SynonymEntity", "TermEntity");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper calls createAllTables only for a brand-new file and onValidateSchema when
        // an existing file is opened, so both must describe the same schema.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate() {
            @Override
            public void createAllTables(FrameworkSQLiteDatabase db) {
                // AntonymEntity refers to DefinitionEntity before that table exists; SQLite
                // accepts this because foreign keys are only checked when rows change. ON DELETE
                // NO ACTION means no antonym rows are removed or changed automatically when their
                // definition is removed.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AntonymEntity` (`definitionId` INTEGER NOT NULL, `value` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`definitionId`) REFERENCES `DefinitionEntity`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Indexing the foreign-key column lets lookups of all antonyms for one definition
                // avoid scanning the whole table.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_AntonymEntity_definitionId` ON `AntonymEntity` (`definitionId`)");
                // example is the only nullable column here, so a definition may be stored without
                // a sample sentence.
                db.execSQL("CREATE TABLE IF NOT EXISTS `DefinitionEntity` (`meaningId` INTEGER NOT NULL, `definition` TEXT NOT NULL, `example` TEXT, `createdAt` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`meaningId`) REFERENCES `MeaningEntity`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_DefinitionEntity_meaningId` ON `DefinitionEntity` (`meaningId`)");
                // EntryEntity has no foreign key; it is the root that MeaningEntity and
                // PhoneticEntity rows point to through entryId.
                db.execSQL("CREATE TABLE IF NOT EXISTS `EntryEntity` (`word` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `MeaningEntity` (`entryId` INTEGER NOT NULL, `partOfSpeech` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`entryId`) REFERENCES `EntryEntity`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeaningEntity_entryId` ON `MeaningEntity` (`entryId`)");
                // PhoneticEntity.value is nullable, so a phonetic row can exist with only its
                // entryId and createdAt set.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PhoneticEntity` (`value` TEXT, `entryId` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`entryId`) REFERENCES `EntryEntity`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_PhoneticEntity_entryId` ON `PhoneticEntity` (`entryId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `SynonymEntity` (`definitionId` INTEGER NOT NULL, `value` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`definitionId`) REFERENCES `DefinitionEntity`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_SynonymEntity_definitionId` ON `SynonymEntity` (`definitionId`)");
                // TermEntity has the same three columns as EntryEntity, but no table references it
                // and it has no index.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TermEntity` (`word` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // This bookkeeping table is created last, after all entity tables and indices.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row uses a fixed id, so INSERT OR REPLACE overwrites the single identity row
                // rather than adding a second one.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ef5f55a0273992386750eddc29a250c5')");
            }

            // Compares each table found in the database with the expected schema.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(FrameworkSQLiteDatabase db) {
                // Column arguments are name, declared type, NOT NULL flag, position in the primary
                // key (0 means not part of it) and default value; id is the only column at
                // position 1.
                HashMap antonymColumns = new HashMap(4);
                antonymColumns.put("definitionId", new TableInfo.Column("definitionId", "INTEGER", true, 0, null, 1));
                antonymColumns.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                antonymColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                antonymColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet antonymForeignKeys = new HashSet(1);
                // This must match the clause in createAllTables, including both NO ACTION rules;
                // changing only one side makes validation fail on the next open.
                antonymForeignKeys.add(new TableInfo.ForeignKey("DefinitionEntity", "NO ACTION", "NO ACTION", Arrays.asList("definitionId"), Arrays.asList("id")));
                HashSet antonymIndices = new HashSet(1);
                // The false flag marks the index as non-unique, so many antonyms may share one
                // definitionId.
                antonymIndices.add(new TableInfo.Index("index_AntonymEntity_definitionId", false, Arrays.asList("definitionId"), Arrays.asList("ASC")));
                TableInfo antonymExpected = new TableInfo("AntonymEntity", antonymColumns, antonymForeignKeys, antonymIndices);
                // The expected description is compared against what the open database actually
                // contains for this table.
                TableInfo antonymFound = TableInfo.read(db, "AntonymEntity");
                // Checking stops at the first table that differs, so later tables are not examined
                // once one mismatch is found.
                if (!antonymExpected.equals(antonymFound)) {
                    // The message holds both the expected and the found description, so a failure
                    // shows exactly which column, key or index differs.
                    return new RoomOpenHelper.ValidationResult("AntonymEntity(io.github.selmetec.owl.feature_home.data.datasource.local.entity.AntonymEntity).\n Expected:\n" + antonymExpected + "\n Found:\n" + antonymFound, false);
                }
                HashMap definitionColumns = new HashMap(5);
                definitionColumns.put("meaningId", new TableInfo.Column("meaningId", "INTEGER", true, 0, null, 1));
                definitionColumns.put("definition", new TableInfo.Column("definition", "TEXT", true, 0, null, 1));
                // The false NOT NULL flag matches the nullable example column in the DDL; marking
                // it true here alone would fail every open.
                definitionColumns.put("example", new TableInfo.Column("example", "TEXT", false, 0, null, 1));
                definitionColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                definitionColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet definitionForeignKeys = new HashSet(1);
                definitionForeignKeys.add(new TableInfo.ForeignKey("MeaningEntity", "NO ACTION", "NO ACTION", Arrays.asList("meaningId"), Arrays.asList("id")));
                HashSet definitionIndices = new HashSet(1);
                definitionIndices.add(new TableInfo.Index("index_DefinitionEntity_meaningId", false, Arrays.asList("meaningId"), Arrays.asList("ASC")));
                TableInfo definitionExpected = new TableInfo("DefinitionEntity", definitionColumns, definitionForeignKeys, definitionIndices);
                TableInfo definitionFound = TableInfo.read(db, "DefinitionEntity");
                if (!definitionExpected.equals(definitionFound)) {
                    return new RoomOpenHelper.ValidationResult("DefinitionEntity(io.github.selmetec.owl.feature_home.data.datasource.local.entity.DefinitionEntity).\n Expected:\n" + definitionExpected + "\n Found:\n" + definitionFound, false);
                }
                // Entry expects empty foreign-key and index sets, so a stray index on this table
                // in the database would also count as a mismatch.
                HashMap entryColumns = new HashMap(3);
                entryColumns.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, 1));
                entryColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                entryColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet entryForeignKeys = new HashSet(0);
                HashSet entryIndices = new HashSet(0);
                TableInfo entryExpected = new TableInfo("EntryEntity", entryColumns, entryForeignKeys, entryIndices);
                TableInfo entryFound = TableInfo.read(db, "EntryEntity");
                if (!entryExpected.equals(entryFound)) {
                    return new RoomOpenHelper.ValidationResult("EntryEntity(io.github.selmetec.owl.feature_home.data.datasource.local.entity.EntryEntity).\n Expected:\n" + entryExpected + "\n Found:\n" + entryFound, false);
                }
                HashMap meaningColumns = new HashMap(4);
                meaningColumns.put("entryId", new TableInfo.Column("entryId", "INTEGER", true, 0, null, 1));
                meaningColumns.put("partOfSpeech", new TableInfo.Column("partOfSpeech", "TEXT", true, 0, null, 1));
                meaningColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                meaningColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet meaningForeignKeys = new HashSet(1);
                meaningForeignKeys.add(new TableInfo.ForeignKey("EntryEntity", "NO ACTION", "NO ACTION", Arrays.asList("entryId"), Arrays.asList("id")));
                HashSet meaningIndices = new HashSet(1);
                meaningIndices.add(new TableInfo.Index("index_MeaningEntity_entryId", false, Arrays.asList("entryId"), Arrays.asList("ASC")));
                TableInfo meaningExpected = new TableInfo("MeaningEntity", meaningColumns, meaningForeignKeys, meaningIndices);
                TableInfo meaningFound = TableInfo.read(db, "MeaningEntity");
                if (!meaningExpected.equals(meaningFound)) {
                    return new RoomOpenHelper.ValidationResult("MeaningEntity(io.github.selmetec.owl.feature_home.data.datasource.local.entity.MeaningEntity).\n Expected:\n" + meaningExpected + "\n Found:\n" + meaningFound, false);
                }
                HashMap phoneticColumns = new HashMap(4);
                // The column map is keyed by name, so the DDL putting value before entryId does
                // not affect the comparison.
                phoneticColumns.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
                phoneticColumns.put("entryId", new TableInfo.Column("entryId", "INTEGER", true, 0, null, 1));
                phoneticColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                phoneticColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet phoneticForeignKeys = new HashSet(1);
                phoneticForeignKeys.add(new TableInfo.ForeignKey("EntryEntity", "NO ACTION", "NO ACTION", Arrays.asList("entryId"), Arrays.asList("id")));
                HashSet phoneticIndices = new HashSet(1);
                phoneticIndices.add(new TableInfo.Index("index_PhoneticEntity_entryId", false, Arrays.asList("entryId"), Arrays.asList("ASC")));
                TableInfo phoneticExpected = new TableInfo("PhoneticEntity", phoneticColumns, phoneticForeignKeys, phoneticIndices);
                TableInfo phoneticFound = TableInfo.read(db, "PhoneticEntity");
                if (!phoneticExpected.equals(phoneticFound)) {
                    return new RoomOpenHelper.ValidationResult("PhoneticEntity(io.github.selmetec.owl.feature_home.data.datasource.local.entity.PhoneticEntity).\n Expected:\n" + phoneticExpected + "\n Found:\n" + phoneticFound, false);
                }
                HashMap synonymColumns = new HashMap(4);
                synonymColumns.put("definitionId", new TableInfo.Column("definitionId", "INTEGER", true, 0, null, 1));
                synonymColumns.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                synonymColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                synonymColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet synonymForeignKeys = new HashSet(1);
                synonymForeignKeys.add(new TableInfo.ForeignKey("DefinitionEntity", "NO ACTION", "NO ACTION", Arrays.asList("definitionId"), Arrays.asList("id")));
                HashSet synonymIndices = new HashSet(1);
                synonymIndices.add(new TableInfo.Index("index_SynonymEntity_definitionId", false, Arrays.asList("definitionId"), Arrays.asList("ASC")));
                TableInfo synonymExpected = new TableInfo("SynonymEntity", synonymColumns, synonymForeignKeys, synonymIndices);
                TableInfo synonymFound = TableInfo.read(db, "SynonymEntity");
                if (!synonymExpected.equals(synonymFound)) {
                    return new RoomOpenHelper.ValidationResult("SynonymEntity(io.github.selmetec.owl.feature_home.data.datasource.local.entity.SynonymEntity).\n Expected:\n" + synonymExpected + "\n Found:\n" + synonymFound, false);
                }
                // TermEntity is checked last and, like EntryEntity, has no keys or indices to
                // match.
                HashMap termColumns = new HashMap(3);
                termColumns.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, 1));
                termColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                termColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet termForeignKeys = new HashSet(0);
                HashSet termIndices = new HashSet(0);
                TableInfo termExpected = new TableInfo("TermEntity", termColumns, termForeignKeys, termIndices);
                TableInfo termFound = TableInfo.read(db, "TermEntity");
                if (!termExpected.equals(termFound)) {
                    return new RoomOpenHelper.ValidationResult("TermEntity(io.github.selmetec.owl.feature_home.data.datasource.local.entity.TermEntity).\n Expected:\n" + termExpected + "\n Found:\n" + termFound, false);
                }
                // Reaching here means all seven tables matched; a null message with true marks the
                // schema valid.
                return new RoomOpenHelper.ValidationResult(null, true);
            }
        });
        // The helper gets its context from the configuration Room passes in, so nothing
        // context-specific is stored on this class.
        Application context = configuration.context;
        // The database file is named "db"; every instance created with this configuration opens
        // the same file.
        return new FrameworkSQLiteOpenHelper(context, "db", openHelperCallback);
    }

    // Automatic migration from schema version 6 to 7.
    @Override
    public final List getAutoMigrations(LinkedHashMap migrationSpecs) {
        ArrayList migrations = new ArrayList();
        // Only one step is listed, so a file at version 6 can move to 7 through it, while any
        // other gap needs a migration supplied elsewhere.
        migrations.add(new VersionMigration(6, 7));
        return migrations;
    }

    @Override
    public final Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        // An empty set means callers need not register any auto-migration spec classes, consistent
        // with getAutoMigrations ignoring its argument.
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Every DAO interface maps to an empty list, meaning none of the seven needs a type
        // converter registered with the database.
        HashMap typeConverters = new HashMap();
        typeConverters.put(AntonymDao.class, Collections.emptyList());
        typeConverters.put(DefinitionDao.class, Collections.emptyList());
        typeConverters.put(EntryDao.class, Collections.emptyList());
        typeConverters.put(MeaningDao.class, Collections.emptyList());
        typeConverters.put(PhoneticDao.class, Collections.emptyList());
        typeConverters.put(SynonymDao.class, Collections.emptyList());
        typeConverters.put(TermDao.class, Collections.emptyList());
        return typeConverters;
    }

    @Override
    public final AntonymDao getAntonymDao() {
        if (this.antonymDao != null) {
            return this.antonymDao;
        }
        synchronized (this) {
            if (this.antonymDao == null) {
                this.antonymDao = new AntonymDao_Impl(this);
            }
            return this.antonymDao;
        }
    }

    @Override
    public final DefinitionDao getDefinitionDao() {
        if (this.definitionDao != null) {
            return this.definitionDao;
        }
        synchronized (this) {
            if (this.definitionDao == null) {
                this.definitionDao = new DefinitionDao_Impl(this);
            }
            return this.definitionDao;
        }
    }

    @Override
    public final EntryDao getEntryDao() {
        if (this.entryDao != null) {
            return this.entryDao;
        }
        synchronized (this) {
            if (this.entryDao == null) {
                this.entryDao = new EntryDao_Impl(this);
            }
            return this.entryDao;
        }
    }

    @Override
    public final MeaningDao getMeaningDao() {
        if (this.meaningDao != null) {
            return this.meaningDao;
        }
        synchronized (this) {
            if (this.meaningDao == null) {
                this.meaningDao = new MeaningDao_Impl(this);
            }
            return this.meaningDao;
        }
    }

    @Override
    public final PhoneticDao getPhoneticDao() {
        if (this.phoneticDao != null) {
            return this.phoneticDao;
        }
        synchronized (this) {
            if (this.phoneticDao == null) {
                this.phoneticDao = new PhoneticDao_Impl(this);
            }
            return this.phoneticDao;
        }
    }

    @Override
    public final SynonymDao getSynonymDao() {
        if (this.synonymDao != null) {
            return this.synonymDao;
        }
        synchronized (this) {
            if (this.synonymDao == null) {
                this.synonymDao = new SynonymDao_Impl(this);
            }
            return this.synonymDao;
        }
    }

    @Override
    public final TermDao getTermDao() {
        if (this.termDao != null) {
            return this.termDao;
        }
        synchronized (this) {
            if (this.termDao == null) {
                this.termDao = new TermDao_Impl(this);
            }
            return this.termDao;
        }
    }
}
