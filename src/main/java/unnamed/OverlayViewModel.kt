package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import io.github.selmetec.owl.R
import io.github.selmetec.owl.search.data.repository.LookupResult
import io.github.selmetec.owl.search.lookUpAndSave

/** Puts [text] on the clipboard. */
fun copyText(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
}

/**
 * Looks the overlay's text up through the same lookup as the main screen and holds its definitions
 * as items, the chosen action and the message shown instead of items.
 */
class OverlayViewModel(@JvmField val text: String, private val context: Context) : ScopedModel() {
    @JvmField
    val items = MutableValueState(emptyList<OverlayItem>())

    @JvmField
    val selection = MutableValueState(ActionSelection(null))

    @JvmField
    val message = MutableValueState(context.getString(if (text.isBlank()) R.string.overlay_empty else R.string.searching))

    init {
        if (text.isNotBlank()) {
            lookUpAndSave(context, text) { result ->
                when (result) {
                    is LookupResult.Found -> {
                        items.setValue(result.entries.flatMap { it.meanings }.flatMap { meaning ->
                            meaning.definitions.map { OverlayItem("${meaning.partOfSpeech}: ${it.definition}", icons.getOrPut(meaning.partOfSpeech) { IconPainter(colors[icons.size % colors.size]) }) }
                        })
                        message.setValue(null)
                    }
                    is LookupResult.NotFound -> message.setValue(context.getString(R.string.not_found, text.trim()))
                    is LookupResult.Unreachable -> message.setValue(context.getString(R.string.no_connection))
                }
            }
        }
    }

    fun select(item: ActionItem) = selection.setValue(ActionSelection(item))

    fun copy(title: String) = copyText(context, title)

    @Suppress("UNCHECKED_CAST")
    fun hide(title: String) = items.setValue((items.getValue() as List<OverlayItem>).filter { it.title != title })

    private companion object {
        /** One colour a part of speech, in the order they are met. */
        val colors = listOf(0xFF2E7D32.toInt(), 0xFFC62828.toInt(), 0xFF1565C0.toInt(), 0xFFEF6C00.toInt())
        val icons = HashMap<String, IconPainter>()
    }
}
