// Stand-in for Room's runtime: configuration, invalidation tracker, open-helper callback, database base, insertion adapter.
package androidx.room

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteStatement
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase

/** What a database is opened with: the application, the schema version and the migrations. */
class DatabaseConfiguration(@JvmField val context: Application, @JvmField val version: Int) {
    @JvmField
    val migrations = ArrayList<Migration>()
}

/** Invalidation tracker over the named tables; nothing here observes them. */
class InvalidationTracker(database: RoomDatabase, shadowTables: Map<*, *>, viewTables: Map<*, *>, vararg tableNames: String)

/** Creates the tables on a new file, migrates an older one, and checks the schema on every open. */
class RoomOpenHelper(private val configuration: DatabaseConfiguration, private val delegate: Delegate) {
    val version: Int get() = configuration.version

    abstract class Delegate {
        abstract fun createAllTables(db: FrameworkSQLiteDatabase)

        abstract fun onValidateSchema(db: FrameworkSQLiteDatabase): ValidationResult
    }

    /** The validator's verdict: [expectedFoundMsg] says what differs when [isValid] is false. */
    class ValidationResult(@JvmField val expectedFoundMsg: String?, @JvmField val isValid: Boolean)

    fun onCreate(db: FrameworkSQLiteDatabase) = delegate.createAllTables(db)

    fun onUpgrade(db: FrameworkSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        var at = oldVersion
        while (at < newVersion) {
            val step = configuration.migrations.firstOrNull { it.startVersion == at }
                ?: throw IllegalStateException("No migration from version $at to $newVersion")
            step.migrate(db)
            at = step.endVersion
        }
    }

    fun onOpen(db: FrameworkSQLiteDatabase) {
        val result = delegate.onValidateSchema(db)
        if (!result.isValid) throw IllegalStateException("Database schema does not match: " + result.expectedFoundMsg)
    }
}

/** Base of a generated database: the generated part supplies the tracker, the open helper and the migrations. */
abstract class RoomDatabase {
    private lateinit var helper: SupportSQLiteOpenHelper

    abstract fun createInvalidationTracker(): InvalidationTracker

    abstract fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper

    abstract fun getAutoMigrations(migrationSpecs: LinkedHashMap<*, *>): List<*>

    abstract fun getRequiredAutoMigrationSpecs(): Set<Class<Any>>

    abstract fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>>

    /** The open database (created, migrated and checked when [open] ran). */
    val database: FrameworkSQLiteDatabase get() = helper.database

    fun close() = helper.close()

    companion object {
        /** Sets up [db] for the file its open helper names and opens it at [version]. */
        @JvmStatic
        fun <T : RoomDatabase> open(db: T, context: Context, version: Int): T {
            val configuration = DatabaseConfiguration(context.applicationContext as Application, version)
            db.getAutoMigrations(LinkedHashMap<Any, Any>()).mapTo(configuration.migrations) { it as Migration }
            db.createInvalidationTracker()
            db.helper = db.createOpenHelper(configuration)
            db.helper.database
            return db
        }
    }
}

/** Inserts one entity with the statement [createQuery] gives, returning the new row id. */
abstract class EntityInsertionAdapter<T>(private val db: RoomDatabase) {
    protected abstract fun createQuery(): String

    protected abstract fun bind(statement: SQLiteStatement, entity: T)

    fun insert(entity: T): Long {
        db.database.compileStatement(createQuery()).use { statement ->
            bind(statement, entity)
            return statement.executeInsert()
        }
    }
}
