/*
 * Shared view helpers for the UI tests, each walking the activity's decor view tree depth first.
 * texts leaves out Buttons, which are TextViews too, so button labels never mix with screen text.
 * button returns the first Button with exactly that label and throws when there is none. settle
 * polls for up to 10 seconds while "Searching…" is shown.
 */
package io.github.selmetec.owl.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/** Every view under [view], depth first. */
fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

fun texts(activity: Activity) = views(activity.window.decorView).filterIsInstance<TextView>().filter { it !is Button }.map { it.text.toString() }

fun button(activity: Activity, label: String) = views(activity.window.decorView).filterIsInstance<Button>().first { it.text == label }

/** Runs the main looper until no lookup is in flight. */
fun settle(activity: Activity) {
    val end = System.currentTimeMillis() + 10_000
    do {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    } while (System.currentTimeMillis() < end && "Searching\u2026" in texts(activity))
}
