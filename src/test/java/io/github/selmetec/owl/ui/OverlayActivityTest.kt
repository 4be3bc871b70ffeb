/*
 * Opens OverlayActivity with a PROCESS_TEXT intent, as when text is selected in another app,
 * against a local DictionaryServer. It checks the "part of speech: definition" rows with their
 * Copy and Hide buttons, the action chips, and the empty state for blank text. open settles after
 * setup, so the lookup has answered before any assert. The rows are picked out as texts containing
 * ": ".
 */
package io.github.selmetec.owl.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import io.github.selmetec.owl.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.DictionaryServer

@RunWith(RobolectricTestRunner::class)
class OverlayActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = DictionaryServer(app.getString(R.string.base_url)).apply { start() }

    @After
    fun stop() = server.stop()

    private fun open(text: String) = Robolectric.buildActivity(
        OverlayActivity::class.java, Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, text)
    ).setup().get().also { settle(it) }

    /**
     * Gives null when the clipboard holds nothing.
     */
    private fun clipboard() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text

    /**
     * A chip is a clickable view that is not itself a TextView but has a TextView carrying the
     * label somewhere inside.
     */
    private fun chip(activity: OverlayActivity, label: String) =
        views(activity.window.decorView).first { it.isClickable && it !is android.widget.TextView && label in views(it).filterIsInstance<android.widget.TextView>().map { v -> v.text } }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun itemsOfTheWordWithCopyAndHide() {
        val activity = open("harbor")
        val items = texts(activity).filter { it.contains(": ") }
        assertTrue(items.size > 1 && items.all { it.startsWith("noun: ") || it.startsWith("verb: ") })
        // The first definition shows whole inside its row.
        val first = views(activity.window.decorView).filterIsInstance<android.widget.TextView>().first { it.text == items[0] }
        val row = first.parent as android.view.View
        // Native graphics give real text layout, so this checks that the first definition wraps
        // onto several lines and still ends above its row's bottom padding.
        assertTrue(first.lineCount > 1 && first.bottom <= row.height - row.paddingBottom)
        // The first Copy and Hide buttons in depth-first order belong to the first row, so they
        // act on items[0].
        views(activity.window.decorView).filterIsInstance<android.widget.Button>().first { it.text == "Copy" }.performClick()
        assertEquals(items[0], clipboard())
        button(activity, "Hide").performClick()
        settle(activity)
        // Hiding removes only that row, and the others keep their order.
        assertEquals(items.drop(1), texts(activity).filter { it.contains(": ") })
    }

    @Test
    fun choosingAChipMarksItAndRunsItsAction() {
        val activity = open("owl")
        chip(activity, "Copy").performClick()
        settle(activity)
        // Choosing a chip selects only that chip, and Copy copies the looked-up word itself.
        assertTrue(chip(activity, "Copy").isSelected && !chip(activity, "Open in Owl").isSelected)
        assertEquals("owl", clipboard())
        chip(activity, "Open in Owl").performClick()
        // Open in Owl hands the word to MainActivity as EXTRA_TEXT and finishes the overlay.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals("owl", started.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun blankTextShowsTheEmptyStateAndCloseFinishes() {
        // A single space is blank, so no lookup runs and the empty message shows.
        val activity = open(" ")
        assertTrue("Select a word to look it up" in texts(activity))
        assertFalse(texts(activity).any { it.contains(": ") })
        button(activity, "Close").performClick()
        assertTrue(activity.isFinishing)
    }
}
