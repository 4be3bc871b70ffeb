// Stand-in for Room's table description: columns, foreign keys and indices, as expected or as read from a live database.
package androidx.room.util

import android.database.Cursor
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase

data class TableInfo(val name: String, val columns: Map<String, Column>, val foreignKeys: Set<ForeignKey>, val indices: Set<Index>) {
    /** A column; where the description came from does not take part in comparing. */
    data class Column(val name: String, val type: String, val notNull: Boolean, val primaryKeyPosition: Int, val defaultValue: String?) {
        /**
         * This stub compares columns by the upper-cased declared type and drops createdFrom.
         * Room's own Column compares the type's affinity instead, so INT and INTEGER match there
         * but not here.
         */
        constructor(name: String, type: String, notNull: Boolean, primaryKeyPosition: Int, defaultValue: String?, createdFrom: Int) :
            this(name, type.uppercase(), notNull, primaryKeyPosition, defaultValue)
    }

    data class ForeignKey(val referenceTable: String, val onDelete: String, val onUpdate: String, val columnNames: List<String>, val referenceColumnNames: List<String>)

    data class Index(val name: String, val unique: Boolean, val columns: List<String>, val orders: List<String>)

    companion object {
        /** Reads [table] as it is in [db]. */
        @JvmStatic
        fun read(db: FrameworkSQLiteDatabase, table: String): TableInfo {
            val columns = rows(db, "SELECT name, type, \"notnull\", pk, dflt_value FROM pragma_table_info(?)", table)
                .associate { it[0]!! to Column(it[0]!!, it[1]!!, it[2] == "1", it[3]!!.toInt(), it[4], 2) }
            val foreignKeys = rows(db, "SELECT id, \"table\", on_delete, on_update, \"from\", \"to\" FROM pragma_foreign_key_list(?) ORDER BY id, seq", table)
                .groupBy { it[0] }.values
                .map { key -> ForeignKey(key[0][1]!!, key[0][2]!!, key[0][3]!!, key.map { it[4]!! }, key.map { it[5]!! }) }.toSet()
            val indices = rows(db, "SELECT name, \"unique\" FROM pragma_index_list(?) WHERE origin = 'c'", table).map { index ->
                val parts = rows(db, "SELECT name, \"desc\" FROM pragma_index_xinfo(?) WHERE key = 1 ORDER BY seqno", index[0]!!)
                Index(index[0]!!, index[1] == "1", parts.map { it[0]!! }, parts.map { if (it[1] == "1") "DESC" else "ASC" })
            }.toSet()
            return TableInfo(table, columns, foreignKeys, indices)
        }

        private fun rows(db: FrameworkSQLiteDatabase, sql: String, arg: String): List<List<String?>> = db.query(sql, arg).use { cursor: Cursor ->
            val rows = ArrayList<List<String?>>()
            while (cursor.moveToNext()) rows.add((0 until cursor.columnCount).map { cursor.getString(it) })
            rows
        }
    }
}
