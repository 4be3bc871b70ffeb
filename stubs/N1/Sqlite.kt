// Stand-in for the framework-backed support SQLite database and open helper.
package N1

import I1.n_2
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteStatement

/** A database as the generated code sees it. */
class c_2(private val db: SQLiteDatabase) {
    fun k(sql: String) = db.execSQL(sql)

    fun query(sql: String, vararg args: String): Cursor = db.rawQuery(sql, args)

    fun compileStatement(sql: String): SQLiteStatement = db.compileStatement(sql)
}

/** Opens the file [name] through android's SQLiteOpenHelper, handing each step to [callback]. */
class d_2(context: Context, name: String, private val callback: n_2) :
    SQLiteOpenHelper(context, name, null, callback.version), M1.b_2 {
    override val database: c_2 get() = c_2(writableDatabase)

    override fun onCreate(db: SQLiteDatabase) = callback.onCreate(c_2(db))

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = callback.onUpgrade(c_2(db), oldVersion, newVersion)

    override fun onOpen(db: SQLiteDatabase) = callback.onOpen(c_2(db))
}
