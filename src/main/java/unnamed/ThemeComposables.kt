package unnamed

import android.graphics.Color
import android.os.Build

object ThemeComposables {
    private val light = Palette(Color.rgb(0xFF, 0xFB, 0xFE), Color.rgb(0xE8, 0xE0, 0xF0), Color.rgb(0x1C, 0x1B, 0x1F), Color.rgb(0x5B, 0x3A, 0x8C), Color.WHITE)
    private val dark = Palette(Color.rgb(0x1C, 0x1B, 0x1F), Color.rgb(0x33, 0x2D, 0x41), Color.rgb(0xE6, 0xE1, 0xE5), Color.rgb(0xCF, 0xBC, 0xFF), Color.rgb(0x38, 0x1E, 0x72))
    private val black = dark.copy(background = Color.BLACK, surface = Color.rgb(0x1A, 0x1A, 0x1A))

    /**
     * Draws [content] in light, dark or black ([isAmoled]) colours; when [followsSystem] is set the
     * accent comes from the system's colours where the platform has them.
     */
    @JvmStatic
    fun appTheme(isDarkMode: Boolean, isAmoled: Boolean, followsSystem: Boolean, content: RestartableContent, composer: Composer, changed: Int) {
        var colors = if (!isDarkMode) light else if (isAmoled) black else dark
        if (followsSystem && Build.VERSION.SDK_INT >= 31) {
            val accent = if (isDarkMode) android.R.color.system_accent1_200 else android.R.color.system_accent1_600
            colors = colors.copy(primary = composer.context.getColor(accent))
        }
        composer.colors = colors
        composer.parent.setBackgroundColor(colors.background)
        content.invoke(composer, changed)
    }
}
