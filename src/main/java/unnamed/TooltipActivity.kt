package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.github.selmetec.owl.datastore.domain.model.ThemeType
import kotlinx.coroutines.runBlocking
import java.io.File

/**
 * The base of the app's screens: reads the saved theme into [themeState] and wraps each screen's
 * content in ComposableLambda tag 2, which themes it.
 */
open class TooltipActivity : Activity(), ViewModelOwner {
    @JvmField
    val themeState: ReadableState = MutableValueState(ThemeType.System)

    override val modelStore = ModelStore()

    override val defaultExtras = ExtrasBundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val saved = runBlocking { settings(this@TooltipActivity).data()[THEME_KEY] }
        (themeState as MutableValueState).setValue(themes.firstOrNull { it.javaClass.simpleName == saved } ?: ThemeType.System)
    }

    fun setThemedContent(content: (Any?, Any?) -> Any?) {
        ComposeHost.setContent(this, ComposableLambda(2, 2, this, RestartableContent(0, true, content)))
    }

    companion object {
        const val THEME_KEY = "theme"

        @JvmField
        val themes = listOf(ThemeType.Light, ThemeType.Dark, ThemeType.Darker, ThemeType.System, ThemeType.SystemDarker)

        /** The app's preferences store, a file under its files directory. */
        fun settings(context: Context) = DataStoreCore(File(context.filesDir, "settings.preferences_pb"))
    }
}
