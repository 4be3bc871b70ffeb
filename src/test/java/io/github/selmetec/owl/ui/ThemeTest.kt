/*
 * Checks that the theme saved under TooltipActivity.THEME_KEY colours MainActivity. colours saves
 * the given name, or nothing for null so the default applies. It can switch on the night
 * qualifier, then builds a new activity and returns the content root's background and the Search
 * button's fill. Names must equal a ThemeType class's simple name, because TooltipActivity matches
 * the saved value against those. Saved settings and qualifiers stay in effect across calls within
 * one test.
 */
package io.github.selmetec.owl.ui

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.TooltipActivity

@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    /** The saved [theme]'s main screen: its background and the search button's colour. */
    private fun colours(theme: String?, night: Boolean = false): Pair<Int, Int> {
        val app = RuntimeEnvironment.getApplication()
        // Saving overwrites the previous call's theme.
        if (theme != null) runBlocking { TooltipActivity.settings(app).edit(TooltipActivity.THEME_KEY, theme) }
        if (night) RuntimeEnvironment.setQualifiers("+night")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val field = views(root).filterIsInstance<android.widget.EditText>().single()
        field.setText("owl")
        settle(activity)
        // The fill is read after text is typed, while the button has text to search.
        val search = (button(activity, "Search").background as android.graphics.drawable.GradientDrawable).color!!.defaultColor
        return (root.background as ColorDrawable).color to search
    }

    @Test
    fun eachSavedThemeColoursTheScreen() {
        val light = colours("Light")
        val dark = colours("Dark")
        val darker = colours("Darker")
        // These match the backgrounds of the light and dark palettes in ThemeComposables, and
        // black for Darker.
        assertEquals(0xFFFFFBFE.toInt(), light.first)
        assertEquals(0xFF1C1B1F.toInt(), dark.first)
        assertEquals(0xFF000000.toInt(), darker.first)
        // Darker only swaps the background and surface of the dark palette, so its accent stays
        // the same.
        assertEquals(dark.second, darker.second)
    }

    @Test
    fun systemFollowsNightModeAndSystemColours() {
        val day = colours(null)
        assertEquals(0xFFFFFBFE.toInt(), day.first)
        // Following the system in light mode uses the platform's accent1_600 colour.
        assertEquals(RuntimeEnvironment.getApplication().getColor(android.R.color.system_accent1_600), day.second)
        assertEquals(0xFF1C1B1F.toInt(), colours("System", night = true).first)
        // The night qualifier from the previous call is still set, so SystemDarker resolves to the
        // black background.
        assertEquals(0xFF000000.toInt(), colours("SystemDarker").first)
    }
}
