/*
 * Tests the Room database. Opening it builds the seven tables, a version-6 file is migrated with
 * its rows, saving one word twice keeps one set of rows, and a changed table is refused. open
 * builds AppDatabase_Impl at AppDatabase.VERSION. file writes a raw SQLite file at the "db"
 * database path with a given user version, which open is then expected to find, so in each test
 * file runs before open.
 */
package io.github.selmetec.owl.feature_home.data.datasource.local

import androidx.room.RoomDatabase
import android.database.sqlite.SQLiteDatabase
import io.github.selmetec.owl.search.domain.model.Definition
import io.github.selmetec.owl.search.domain.model.Entry
import io.github.selmetec.owl.search.domain.model.Meaning
import io.github.selmetec.owl.search.domain.model.Phonetic
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.CoreHandler

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun open(): AppDatabase = RoomDatabase.open(AppDatabase_Impl(), context, AppDatabase.VERSION)

    /**
     * Reads every column as a string, with SQL NULL kept as null. generateSequence ends at the
     * first null, which comes when moveToNext returns false, and use closes the cursor.
     */
    private fun rows(db: AppDatabase, sql: String): List<List<String?>> = db.database.query(sql).use { c ->
        generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList()
    }

    /**
     * mkdirs is needed because the databases directory may not exist before anything has opened a
     * database. Setting version stamps the SQLite user_version, which the opener treats as the
     * schema version.
     */
    private fun file(version: Int, vararg sql: String) = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("db").apply { parentFile!!.mkdirs() }, null).use { db ->
        sql.forEach { db.execSQL(it) }
        db.version = version
    }

    @Test
    fun firstOpenCreatesTheSevenTablesThatTheValidatorAccepts() {
        val db = open()
        // The LIKE filter keeps only the app's own tables, leaving out sqlite_sequence and Room's
        // metadata table. ORDER BY gives the alphabetical list asserted below.
        val tables = rows(db, "SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE '%Entity' ORDER BY name").map { it[0] }
        assertEquals(listOf("AntonymEntity", "DefinitionEntity", "EntryEntity", "MeaningEntity", "PhoneticEntity", "SynonymEntity", "TermEntity"), tables)
        db.close()
    }

    @Test
    fun versionSixFileIsMigratedKeepingItsRows() {
        // Every table gets the same id column. Values are given in column order, so entry 'owl'
        // has id 5, meaning 9 points at entry 5, and definition 3 points at meaning 9.
        val id = "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
        file(6, "CREATE TABLE EntryEntity (word TEXT NOT NULL, $id)", "CREATE TABLE TermEntity (word TEXT NOT NULL, $id)",
            "CREATE TABLE PhoneticEntity (value TEXT, entryId INTEGER NOT NULL, $id)", "CREATE TABLE MeaningEntity (entryId INTEGER NOT NULL, partOfSpeech TEXT NOT NULL, $id)",
            "CREATE TABLE DefinitionEntity (meaningId INTEGER NOT NULL, definition TEXT NOT NULL, example TEXT, $id)",
            "CREATE TABLE AntonymEntity (definitionId INTEGER NOT NULL, value TEXT NOT NULL, $id)", "CREATE TABLE SynonymEntity (definitionId INTEGER NOT NULL, value TEXT NOT NULL, $id)",
            "INSERT INTO EntryEntity VALUES ('owl', 5)", "INSERT INTO MeaningEntity VALUES (5, 'noun', 9)", "INSERT INTO DefinitionEntity VALUES (9, 'a bird', NULL, 3)")
        val db = open()
        // The migrated entry keeps id 5, and the test expects createdAt to read 0, a column the
        // version-6 table did not have.
        assertEquals(listOf(listOf("owl", "0", "5")), db.entryDao.searchWord("owl").map { listOf(it.word, "${it.createdAt}", "${it.id}") })
        assertEquals(listOf(listOf("5", "noun", "9", "a bird")), rows(db, "SELECT m.entryId, m.partOfSpeech, d.meaningId, d.definition FROM MeaningEntity m JOIN DefinitionEntity d ON d.meaningId = m.id"))
        db.close()
    }

    @Test
    fun sameWordLookedUpTwiceIsStoredOnceWithItsPartsLinked() {
        val db = open()
        val save = CoreHandler(db.entryDao, db.meaningDao, db.definitionDao, db.phoneticDao, 7)
        val entry = Entry("owl", listOf(Phonetic(text = "/aʊl/")), listOf(Meaning("noun", listOf(Definition("a bird", "an owl hooted", emptyList(), emptyList())), emptyList(), emptyList())))
        runBlocking {
            save.saveEntryOnce(entry)
            // The second word differs only by surrounding spaces and case. The counts below expect
            // it to add no rows.
            save.saveEntryOnce(entry.copy(word = " OWL "))
        }
        val linked = rows(db, "SELECT e.word, p.value, m.partOfSpeech, d.definition, d.example FROM EntryEntity e " +
            "JOIN PhoneticEntity p ON p.entryId = e.id JOIN MeaningEntity m ON m.entryId = e.id JOIN DefinitionEntity d ON d.meaningId = m.id")
        assertEquals(listOf(listOf("owl", "/aʊl/", "noun", "a bird", "an owl hooted")), linked)
        // Four scalar subqueries return all the table counts as one row.
        assertEquals(listOf(listOf("1", "1", "1", "1")), rows(db, "SELECT (SELECT count(*) FROM EntryEntity), (SELECT count(*) FROM PhoneticEntity), (SELECT count(*) FROM MeaningEntity), (SELECT count(*) FROM DefinitionEntity)"))
        db.close()
    }

    @Test
    fun schemaMismatchIsRefusedWithTheValidatorsMessage() {
        open().close()
        // The file keeps version 7 but gains a column, so no migration applies and only schema
        // validation can notice the change.
        file(7, "ALTER TABLE TermEntity ADD COLUMN extra TEXT")
        val error = runCatching { open() }.exceptionOrNull()
        // The message names the table with its entity class and then lists the expected shape
        // under "Expected:".
        assertTrue(error is IllegalStateException && error.message!!.contains("TermEntity(io.github.selmetec.owl.feature_home.data.datasource.local.entity.TermEntity).\n Expected:"))
    }
}
