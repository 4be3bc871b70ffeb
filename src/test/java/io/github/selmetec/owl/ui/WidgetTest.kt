/*
 * Checks the home-screen widget under Robolectric: a widget is created for WidgetReceiver with the
 * widget layout, its rendered views are read back, and a click on the root view must start
 * MainActivity.
 */
package io.github.selmetec.owl.ui

import android.appwidget.AppWidgetManager
import android.widget.TextView
import io.github.selmetec.owl.R
import io.github.selmetec.owl.widget.WidgetReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    @Test
    fun updateShowsNameAndSearchAndClickOpensMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val view = widgets.getViewFor(widgets.createWidget(WidgetReceiver::class.java, R.layout.widget))
        // The text views must read exactly "Owl" and then "Word", with no others.
        assertEquals(listOf("Owl", "Word"), views(view).filterIsInstance<TextView>().map { it.text.toString() })
        view.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
