/*
 * Fetches dictionary entries over HTTP and turns each reply into a LookupResult. The client is
 * built once for each repository, with the JSON converter and the base URL. Each lookUp call
 * requests one word and reports back through its callback on a response or a failure.
 */
package io.github.selmetec.owl.search.data.repository

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.github.selmetec.owl.search.data.datasource.remote.dto.EntryDto
import io.github.selmetec.owl.search.data.mapper.toEntry
import io.github.selmetec.owl.search.domain.model.Entry
import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.ApiResponse
import unnamed.CoreHandler
import unnamed.HttpClient
import unnamed.MoshiConverterFactory

/**
 * The outcome of a lookup: the entries, a 404 with no body, or any other failure with a short
 * message.
 */
sealed class LookupResult {
    data class Found(val entries: List<Entry>) : LookupResult()

    object NotFound : LookupResult()

    data class Unreachable(val message: String) : LookupResult()
}

/**
 * Looks words up at the dictionary service under [baseUrl], which must end in `/`.
 */
class SearchRepository(baseUrl: String) {
    private val api: ApiClient = CoreHandler(14).run {
        source = HttpClient()
        @Suppress("UNCHECKED_CAST")
        (items as ArrayList<Any?>).add(MoshiConverterFactory(Moshi.Builder().build()))
        baseUrl(baseUrl)
        // build may return null, and !! then throws while the repository is being constructed,
        // before any lookup is made.
        build()!!
    }

    /** GETs the base URL + [word]; [onResult] runs on the main thread. */
    fun lookUp(word: String, onResult: (LookupResult) -> Unit) {
        api.get(word, ENTRIES, object : ApiCallback<List<EntryDto>> {
            override fun onResponse(response: ApiResponse<List<EntryDto>>) {
                val entries = response.body
                onResult(
                    when {
                        entries != null -> LookupResult.Found(entries.map { it.toEntry() })
                        response.code == 404 -> LookupResult.NotFound
                        else -> LookupResult.Unreachable("HTTP ${response.code}")
                    }
                )
            }

            // A throwable without a message falls back to its toString, so the message is never
            // null.
            override fun onFailure(e: Throwable) = onResult(LookupResult.Unreachable(e.message ?: e.toString()))
        })
    }

    private companion object {
        /**
         * The reflected type List<EntryDto>, so the converter decodes the reply as a JSON array of
         * entries.
         */
        val ENTRIES = Types.newParameterizedType(List::class.java, EntryDto::class.java)
    }
}
