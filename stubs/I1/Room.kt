// Stand-in for Room's runtime: configuration, invalidation tracker, open-helper callback, migration, database base, insertion adapter.
package I1

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteStatement

/** What a database is opened with: the application, the schema version and the migrations. */
class f(@JvmField val a: Application, @JvmField val version: Int) {
    @JvmField
    val migrations = ArrayList<Migration>()
}

/** Invalidation tracker over the named tables; nothing here observes them. */
class k_2(database: DatabaseBase, shadowTables: Map<*, *>, viewTables: Map<*, *>, vararg tableNames: String)

/** Moves a database file from [startVersion] to [endVersion]. */
abstract class Migration(@JvmField val startVersion: Int, @JvmField val endVersion: Int) {
    abstract fun migrate(db: N1.c_2)
}

/** Creates the tables on a new file, migrates an older one, and checks the schema on every open. */
class n_2(private val configuration: f, private val delegate: a_2) {
    val version: Int get() = configuration.version

    abstract class a_2 {
        abstract fun a(db: N1.c_2)

        abstract fun b(db: N1.c_2): b_2
    }

    /** The validator's verdict: [a] says what differs when [b] is false. */
    class b_2(@JvmField val a: String?, @JvmField val b: Boolean)

    fun onCreate(db: N1.c_2) = delegate.a(db)

    fun onUpgrade(db: N1.c_2, oldVersion: Int, newVersion: Int) {
        var at = oldVersion
        while (at < newVersion) {
            val step = configuration.migrations.firstOrNull { it.startVersion == at }
                ?: throw IllegalStateException("No migration from version $at to $newVersion")
            step.migrate(db)
            at = step.endVersion
        }
    }

    fun onOpen(db: N1.c_2) {
        val result = delegate.b(db)
        if (!result.b) throw IllegalStateException("Database schema does not match: " + result.a)
    }
}

/** Base of a generated database: the generated part supplies the tracker, the open helper and the migrations. */
abstract class DatabaseBase {
    private lateinit var helper: M1.b_2

    abstract fun b(): k_2

    abstract fun c(configuration: f): M1.b_2

    abstract fun d(migrationSpecs: LinkedHashMap<*, *>): List<*>

    abstract fun f(): Set<Class<Any>>

    abstract fun g(): Map<Class<*>, List<Class<*>>>

    /** The open database (created, migrated and checked when [open] ran). */
    val database: N1.c_2 get() = helper.database

    fun close() = helper.close()

    companion object {
        /** Sets up [db] for the file its open helper names and opens it at [version]. */
        @JvmStatic
        fun <T : DatabaseBase> open(db: T, context: Context, version: Int): T {
            val configuration = I1.f(context.applicationContext as Application, version)
            db.d(LinkedHashMap<Any, Any>()).mapTo(configuration.migrations) { it as Migration }
            db.b()
            db.helper = db.c(configuration)
            db.helper.database
            return db
        }
    }
}

/** Inserts one entity with the statement [createQuery] gives, returning the new row id. */
abstract class EntityInserter<T>(private val db: DatabaseBase) {
    protected abstract fun createQuery(): String

    protected abstract fun bind(statement: SQLiteStatement, entity: T)

    fun insert(entity: T): Long {
        db.database.compileStatement(createQuery()).use { statement ->
            bind(statement, entity)
            return statement.executeInsert()
        }
    }
}
