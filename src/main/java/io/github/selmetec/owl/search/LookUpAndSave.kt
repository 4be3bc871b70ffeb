package io.github.selmetec.owl.search

import android.content.Context
import io.github.selmetec.owl.R
import io.github.selmetec.owl.feature_home.data.datasource.local.AppDatabase
import io.github.selmetec.owl.search.data.repository.LookupResult
import io.github.selmetec.owl.search.data.repository.SearchRepository
import kotlinx.coroutines.runBlocking
import unnamed.CoreHandler

/**
 * Looks [word] up at the dictionary service of the base_url setting and, when found, saves each
 * entry in the history database before [onResult] shows it.
 */
fun lookUpAndSave(context: Context, word: String, onResult: (LookupResult) -> Unit) {
    SearchRepository(context.getString(R.string.base_url)).lookUp(word.trim()) { result ->
        if (result is LookupResult.Found) {
            val db = AppDatabase.get(context)
            val history = CoreHandler(db.entryDao, db.meaningDao, db.definitionDao, db.phoneticDao, 7)
            runBlocking { result.entries.forEach { history.saveEntryOnce(it) } }
        }
        onResult(result)
    }
}
