package io.github.selmetec.owl.feature_home.data.datasource.local

import androidx.room.RoomDatabase
import android.content.Context
import dao.AntonymDao
import dao.DefinitionDao
import dao.EntryDao
import dao.MeaningDao
import dao.PhoneticDao
import dao.SynonymDao
import dao.TermDao

/** The look-up history: entries with their phonetics, meanings and definitions (schema [VERSION]). */
abstract class AppDatabase : RoomDatabase() {
    abstract val antonymDao: AntonymDao
    abstract val definitionDao: DefinitionDao
    abstract val entryDao: EntryDao
    abstract val meaningDao: MeaningDao
    abstract val phoneticDao: PhoneticDao
    abstract val synonymDao: SynonymDao
    abstract val termDao: TermDao

    companion object {
        const val VERSION = 7

        @Volatile
        private var instance: AppDatabase? = null

        /** The one database of the program, opened on first call. */
        fun get(context: Context): AppDatabase = instance ?: synchronized(this) {
            instance ?: RoomDatabase.open(AppDatabase_Impl(), context, VERSION).also { instance = it }
        }
    }
}
