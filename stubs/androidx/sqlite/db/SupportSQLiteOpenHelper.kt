// Stand-in for the support library's SQLite open helper interface.
package androidx.sqlite.db

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase

interface SupportSQLiteOpenHelper {
    /** The writable database, opened (and created or upgraded) on first use. */
    val database: FrameworkSQLiteDatabase

    fun close()
}
