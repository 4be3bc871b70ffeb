/*
 * Drives MainActivity against a local DictionaryServer through the helpers in Screens.kt. type and
 * search settle the looper after each change so lookups finish before the asserts. The fields
 * start again for each test instance, so every test gets a fresh server and activity. The server
 * field comes first so it is listening before the activity is set up.
 */
package io.github.selmetec.owl.ui

import android.widget.EditText
import io.github.selmetec.owl.R
import io.github.selmetec.owl.feature_home.data.datasource.local.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.DictionaryServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = DictionaryServer(RuntimeEnvironment.getApplication().getString(R.string.base_url)).apply { start() }
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun stop() = server.stop()

    private fun type(word: String) {
        views(activity.window.decorView).filterIsInstance<EditText>().single().setText(word)
        settle(activity)
    }

    private fun search(word: String) {
        type(word)
        button(activity, "Search").performClick()
        settle(activity)
    }

    @Test
    fun searchShowsTheEntryAndSavesItOnce() {
        // Searching the same word twice must leave one stored entry in the database
        // AppDatabase.get opens.
        search("swift")
        search("swift")
        val shown = texts(activity)
        val entry = RuntimeEnvironment.getApplication().let { AppDatabase.get(it).entryDao.searchWord("swift") }
        assertEquals(1, entry.size)
        assertTrue(shown.containsAll(listOf("swift", "adjective", "noun")))
        // Definitions are numbered "1. ", and examples start with four spaces and an opening curly
        // quote.
        assertTrue(shown.any { it.startsWith("1. ") } && shown.any { it.startsWith("    \u201c") })
        search("harbor")
        // A new search replaces the shown entry instead of adding to it.
        assertTrue("harbor" in texts(activity) && "swift" !in texts(activity))
    }

    @Test
    fun unknownWordShowsNotFoundAndUnreachableServiceSaysSo() {
        search("zzyzx")
        assertTrue("No definitions found for \"zzyzx\"" in texts(activity))
        // Typing without searching leaves the earlier message in place.
        type("owl")
        assertTrue("No definitions found for \"zzyzx\"" in texts(activity))
        // With the server stopped, the next search must report that the dictionary cannot be
        // reached.
        server.stop()
        search("owl")
        assertTrue("The dictionary cannot be reached" in texts(activity))
    }

    @Test
    fun buttonsNeedTextAndClearEmptiesTheField() {
        // Text made only of spaces counts as empty, so both buttons stay disabled.
        type("   ")
        assertFalse(button(activity, "Search").isEnabled || button(activity, "Clear").isEnabled)
        search("owl")
        button(activity, "Clear").performClick()
        settle(activity)
        assertEquals("", views(activity.window.decorView).filterIsInstance<EditText>().single().text.toString())
        assertFalse(button(activity, "Search").isEnabled)
    }
}
