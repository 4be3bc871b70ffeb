// Stand-in for Room's migration step.
package androidx.room.migration

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase

/** Moves a database file from [startVersion] to [endVersion]. */
abstract class Migration(@JvmField val startVersion: Int, @JvmField val endVersion: Int) {
    abstract fun migrate(db: FrameworkSQLiteDatabase)
}
