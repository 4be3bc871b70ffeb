/*
 * Tests SearchRepository against a local DictionaryServer started on a free port for each test. It
 * covers a known word parsed into an entry, an unknown word, a stopped server, and a base URL
 * without its trailing slash. Results come through a callback run on the main looper, so lookUp
 * idles the looper until one arrives.
 */
package io.github.selmetec.owl.search

import android.os.Looper
import io.github.selmetec.owl.R
import io.github.selmetec.owl.search.data.repository.LookupResult
import io.github.selmetec.owl.search.data.repository.SearchRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DictionaryServer
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class SearchRepositoryTest {
    private val configured = RuntimeEnvironment.getApplication().getString(R.string.base_url)
    private val server = DictionaryServer(configured)
    private lateinit var baseUrl: String

    @Before
    fun startServer() {
        val uri = URI(configured)
        // start(0) returns the port the server got. The URL keeps the configured scheme, host and
        // path but uses that port, so parallel runs do not clash on a fixed port.
        baseUrl = URI(uri.scheme, null, uri.host, server.start(0), uri.path, null, null).toString()
    }

    @After
    fun stopServer() = server.stop()

    private fun lookUp(word: String): LookupResult {
        var result: LookupResult? = null
        // Each lookup builds a new repository; the callback only stores the result.
        SearchRepository(baseUrl).lookUp(word) { result = it }
        val deadline = System.currentTimeMillis() + 10_000
        // This waits up to 10 seconds, idling the looper so the posted callback can run. With no
        // result it fails with an AssertionError.
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result ?: throw AssertionError("no result for $word")
    }

    @Test
    fun knownWordGivesTheDataFileEntry() {
        // The query is capitalised while the entry's word is lower case, so case must not stop the
        // match.
        val entry = (lookUp("Lantern") as LookupResult.Found).entries.single()
        assertEquals("lantern", entry.word)
        assertEquals("/ˈlæn.tən/", entry.phonetics.single().text)
        assertEquals(listOf("noun", "verb"), entry.meanings.map { it.partOfSpeech })
        val first = entry.meanings[0].definitions
        assertEquals(3, first.size)
        assertEquals("She carried a lantern down to the dock.", first[0].example)
        assertEquals("The glazed room at the top of a lighthouse.", first[1].definition)
        // A definition without an example gives null, not an empty string.
        assertNull(first[1].example)
        assertEquals("CC BY-SA 4.0", entry.license?.name)
    }

    @Test
    fun unknownWordIsNotFound() {
        assertEquals(LookupResult.NotFound, lookUp("zzyzx"))
    }

    @Test
    fun stoppedServerIsUnreachable() {
        // Stopping the server before the lookup makes the connection fail, which must map to
        // Unreachable rather than NotFound.
        server.stop()
        assertTrue(lookUp("owl") is LookupResult.Unreachable)
    }

    @Test
    fun baseUrlWithoutTrailingSlashIsRefused() {
        // The constructor itself throws, before any request is made.
        assertThrows(IllegalArgumentException::class.java) { SearchRepository(baseUrl.removeSuffix("/")) }
    }
}
