// Stand-in for the framework-backed support SQLite database and open helper.
package androidx.sqlite.db.framework

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteStatement
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** A database as the generated code sees it. */
class FrameworkSQLiteDatabase(private val db: SQLiteDatabase) {
    fun execSQL(sql: String) = db.execSQL(sql)

    fun query(sql: String, vararg args: String): Cursor = db.rawQuery(sql, args)

    fun compileStatement(sql: String): SQLiteStatement = db.compileStatement(sql)
}

/** Opens the file [name] through android's SQLiteOpenHelper, handing each step to [callback]. */
class FrameworkSQLiteOpenHelper(context: Context, name: String, private val callback: RoomOpenHelper) :
    SQLiteOpenHelper(context, name, null, callback.version), SupportSQLiteOpenHelper {
    override val database: FrameworkSQLiteDatabase get() = FrameworkSQLiteDatabase(writableDatabase)

    override fun onCreate(db: SQLiteDatabase) = callback.onCreate(FrameworkSQLiteDatabase(db))

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = callback.onUpgrade(FrameworkSQLiteDatabase(db), oldVersion, newVersion)

    override fun onOpen(db: SQLiteDatabase) = callback.onOpen(FrameworkSQLiteDatabase(db))
}
