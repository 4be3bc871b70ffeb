/*
 * Runs the app without a device under Robolectric and prints each screen's fields, buttons, texts
 * and chips with their colours, saving a PNG of each screen as it goes. main passes its arguments
 * to the one JUnit test through the "owl.start" system property, because JUnitCore runs a test
 * class and cannot pass it arguments. StartScreen.start reads the words back and starts a local
 * DictionaryServer. It saves the theme and sets night mode before the first activity is built,
 * then replays the type and click steps in order. After each step it settles the looper, follows
 * any activity the step started, and shows the result.
 */
package io.github.selmetec.owl

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import io.github.selmetec.owl.ui.MainActivity
import io.github.selmetec.owl.ui.OverlayActivity
import io.github.selmetec.owl.widget.WidgetReceiver
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.DictionaryServer
import unnamed.TooltipActivity
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app under Robolectric: `main|overlay TEXT|widget`, then steps `theme=NAME`, `night`,
 * `type=WORD`, `click=LABEL`; prints each screen and saves it as target/screen-N.png.
 */
fun main(args: Array<String>) {
    // The test splits this string on single spaces, so a word that contains a space arrives as
    // separate words.
    System.setProperty("owl.start", args.joinToString(" "))
    val result = JUnitCore.runClasses(StartScreen::class.java)
    result.failures.forEach { println(it.trace) }
    // Each failure's stack trace is printed first; the exit code is 0 only when the test passed,
    // so a script can check it.
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

/**
 * Native graphics make decor.draw paint real pixels into the saved PNGs, and the qualifiers fix a
 * 360x640dp portrait screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartScreen {
    /**
     * Numbers the saved screenshots across one run, giving screen-1.png, screen-2.png and so on.
     */
    private var shots = 0

    @Test
    fun start() {
        // With no property set, the run opens the main screen. Double spaces yield empty words,
        // which are dropped. A property made only of spaces leaves the list empty, and
        // words.first() below then throws.
        val words = System.getProperty("owl.start", "main").split(" ").filter { it.isNotEmpty() }
        val app = RuntimeEnvironment.getApplication()
        // The server listens at the same base URL the app reads, so the app's lookups reach it.
        // The finally block stops it even when a step throws.
        val server = DictionaryServer(app.getString(R.string.base_url)).apply { start() }
        try {
            // The theme is saved before any activity exists, because TooltipActivity reads it only
            // in onCreate. substring(6) drops "theme=". When several theme words are given, the
            // last one wins.
            words.filter { it.startsWith("theme=") }.forEach {
                runBlocking { TooltipActivity.settings(app).edit(TooltipActivity.THEME_KEY, it.substring(6)) }
            }
            // "+night" adds the night qualifier to the current ones. It must also come before the
            // activity is built.
            if ("night" in words) RuntimeEnvironment.setQualifiers("+night")
            // The first word picks the starting screen; any word other than overlay or widget
            // opens MainActivity. The overlay text is the first later word that is neither a step
            // nor "night". For example, "overlay owl click=Copy" sends "owl", and a bare "overlay"
            // sends an empty string.
            var activity: Activity = when (words.first()) {
                "overlay" -> Robolectric.buildActivity(
                    OverlayActivity::class.java,
                    Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, words.drop(1).firstOrNull { '=' !in it && it != "night" }.orEmpty())
                ).setup().get()
                "widget" -> widget()
                else -> Robolectric.buildActivity(MainActivity::class.java).setup().get()
            }
            settle(activity)
            show(activity)
            // Only type= and click= words are steps, and they run in the order given.
            for (step in words.filter { it.startsWith("type=") || it.startsWith("click=") }) {
                val root = activity.window.decorView
                println("> $step")
                // A type step fills the first EditText in the tree. A click step takes the first
                // clickable view whose label matches, with underscores standing for spaces, so
                // click=Open_in_Owl matches "Open in Owl". first() throws when nothing matches,
                // and a disabled match is reported instead of clicked.
                if (step.startsWith("type=")) views(root).filterIsInstance<EditText>().first().setText(step.substring(5))
                else views(root).first { it.isClickable && label(it) == step.substring(6).replace("_", " ") }
                    .let { if (it.isEnabled) it.performClick() else println("  (${label(it)} is disabled: nothing happens)") }
                settle(activity)
                // This takes the next intent that a click recorded, if any, and builds that
                // activity from it. The new activity is then the one that later steps act on.
                val next = shadowOf(app).nextStartedActivity
                if (next != null) activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
                settle(activity)
                // A finishing activity is not printed or drawn.
                if (activity.isFinishing) println("(${activity.javaClass.simpleName} finished)") else show(activity)
            }
        } finally {
            server.stop()
        }
    }

    /** Sends a widget update, prints the widget's views, then follows its click. */
    private fun widget(): Activity {
        // The shadow AppWidgetManager creates a widget for WidgetReceiver with R.layout.widget,
        // and getViewFor returns its inflated view.
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(WidgetReceiver::class.java, R.layout.widget)
        val view = widgets.getViewFor(id)
        println("== widget $id")
        views(view).filterIsInstance<TextView>().forEach { println("  text: ${it.text}") }
        view.performClick()
        val opened = shadowOf(app).nextStartedActivity
        println("> click widget: opens ${opened.component!!.className}")
        // This prints the class the widget's intent names, but it always builds MainActivity from
        // that intent.
        return Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
    }

    /** Runs the main looper until the lookups in flight have answered. */
    private fun settle(activity: Activity) {
        // Polls for up to 10 seconds. Each round idles the main looper, sleeps so the server can
        // answer, then idles again to run the posted result. The loop stops once no TextView reads
        // exactly "Searching…", and it always runs at least one round.
        val end = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        } while (System.currentTimeMillis() < end && views(activity.window.decorView).any { it is TextView && it.text.toString() == "Searching\u2026" })
    }

    /**
     * Lists the view itself first, then each child's subtree in order (depth first).
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * For views that are not TextViews, such as chips, the label joins the texts of every TextView
     * inside with spaces.
     */
    private fun label(view: View): String = when (view) {
        is TextView -> view.text.toString()
        else -> views(view).filterIsInstance<TextView>().joinToString(" ") { it.text }
    }

    /**
     * Formats a background as #RRGGBB with the alpha dropped, so 0xFF1C1B1F prints "#1C1B1F". It
     * prints "-" when there is no background, a gradient without a colour, or any other drawable.
     */
    private fun color(view: View) = when (val d = view.background) {
        is ColorDrawable -> "#%06X".format(d.color and 0xFFFFFF)
        is GradientDrawable -> d.color?.defaultColor?.let { "#%06X".format(it and 0xFFFFFF) } ?: "-"
        else -> "-"
    }

    private fun show(activity: Activity) {
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!
        println("== ${activity.javaClass.simpleName}, background ${color(root.getChildAt(0))}")
        // The order of the cases matters because EditText and Button are TextViews too. A TextView
        // prints as loose text only when its parent is not clickable, which leaves chip labels to
        // the chip line. A chip is marked "x" when selected.
        for (view in views(root)) when {
            view is EditText -> println("  field: \"${view.text}\" (hint ${view.hint})")
            view is Button -> println("  button [${view.text}] ${if (view.isEnabled) "enabled" else "disabled"}, ${color(view)}")
            view is TextView && view.parent !is ViewGroup || view is TextView && !(view.parent as View).isClickable ->
                println("  text: ${view.text}  (#%06X)".format(view.currentTextColor and 0xFFFFFF))
            view.isClickable && view !is TextView -> println("  chip (${if (view.isSelected) "x" else " "}) ${label(view)}, ${color(view)}")
        }
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        if (clip != null) println("  clipboard: ${clip.getItemAt(0).text}")
        val decor = activity.window.decorView
        // The decor may not be laid out yet, so each side is raised to at least 1, since
        // createBitmap rejects a zero width or height.
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The target directory must already exist for outputStream to open the file.
        val file = File("target/screen-${++shots}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved ${file.path}")
    }
}
