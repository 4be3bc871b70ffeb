/*
 * Rebuilds each table in TABLES in turn so it gains a createdAt column. A new table is made under
 * a temporary name, the old rows are copied in, the old table is dropped, and the new one takes
 * its name. Each step is a raw SQL statement on the database handed to migrate.
 */
package migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

/**
 * Automatic migration from version 6 to 7: every table gains `createdAt`. Each table is rebuilt as
 * version 7 creates it and its rows are copied over with their ids; rows from before have
 * `createdAt` 0.
 */
public final class VersionMigration extends Migration {
    // Table, its version 7 columns, the columns it had in version 6, the column its index covers.
    private static final String[][] TABLES = {
        {"AntonymEntity", "`definitionId` INTEGER NOT NULL, `value` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`definitionId`) REFERENCES `DefinitionEntity`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION", "`definitionId`,`value`,`id`", "definitionId"},
        {"DefinitionEntity", "`meaningId` INTEGER NOT NULL, `definition` TEXT NOT NULL, `example` TEXT, `createdAt` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`meaningId`) REFERENCES `MeaningEntity`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION", "`meaningId`,`definition`,`example`,`id`", "meaningId"},
        {"EntryEntity", "`word` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL", "`word`,`id`", null},
        {"MeaningEntity", "`entryId` INTEGER NOT NULL, `partOfSpeech` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`entryId`) REFERENCES `EntryEntity`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION", "`entryId`,`partOfSpeech`,`id`", "entryId"},
        {"PhoneticEntity", "`value` TEXT, `entryId` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`entryId`) REFERENCES `EntryEntity`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION", "`value`,`entryId`,`id`", "entryId"},
        {"SynonymEntity", "`definitionId` INTEGER NOT NULL, `value` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`definitionId`) REFERENCES `DefinitionEntity`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION", "`definitionId`,`value`,`id`", "definitionId"},
        {"TermEntity", "`word` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL", "`word`,`id`", null},
    };

    /**
     * The versions are passed on to Migration as given; this class doesn't check them.
     */
    public VersionMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(FrameworkSQLiteDatabase db) {
        for (String[] table : TABLES) {
            String name = table[0];
            db.execSQL("CREATE TABLE IF NOT EXISTS `_new_" + name + "` (" + table[1] + ")");
            // Only the old columns are copied, and createdAt is filled with 0. For EntryEntity
            // this runs INSERT INTO `_new_EntryEntity` (`word`,`id`,`createdAt`) SELECT
            // `word`,`id`,0 FROM `EntryEntity`, so ids survive and the foreign keys that refer to
            // them still match.
            db.execSQL("INSERT INTO `_new_" + name + "` (" + table[2] + ",`createdAt`) SELECT " + table[2] + ",0 FROM `" + name + "`");
            // The old table must be dropped before the rename, or the new table's name would clash
            // with it.
            db.execSQL("DROP TABLE `" + name + "`");
            db.execSQL("ALTER TABLE `_new_" + name + "` RENAME TO `" + name + "`");
            // Dropping the table also dropped its index, so the index is made again on the renamed
            // table; tables whose last slot is null, such as EntryEntity, get no index.
            if (table[3] != null) {
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_" + name + "_" + table[3] + "` ON `" + name + "` (`" + table[3] + "`)");
            }
        }
    }
}
