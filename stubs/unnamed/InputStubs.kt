// Stand-in for the text-selection, key-command and layout-node internals that UnaryLambda's bodies call.
package unnamed

import android.view.KeyEvent

class TargetArgument

class SelectionValue(@JvmField val start: Int, @JvmField val end: Int)

class SelectionDelegate(@JvmField val provider: () -> Any?)

class SelectionOwner(@JvmField val delegate: SelectionDelegate)

/** A call that can be cancelled once; cancelling marks it so it does no more work. */
class CancellableCall {
    @Volatile
    @JvmField
    var canceled = false

    fun cancel() {
        canceled = true
    }
}

class KeyEventHolder(@JvmField val nativeEvent: KeyEvent)

/** Holds a text and its selected range; copying puts the selected text on [clipboard]. */
class TextSelectionManager(private val text: CharSequence, private val start: Int, private val end: Int) {
    @JvmField
    var clipboard: String? = null

    fun copy() {
        clipboard = text.subSequence(start, end).toString()
    }
}

enum class KeyCommand { COPY, PASTE, CUT, SELECT_ALL }

/** Maps Ctrl+C/V/X/A (and the dedicated copy/paste/cut keys) to text commands. */
class KeyMapping {
    fun commandFor(event: KeyEvent): KeyCommand? = when (event.keyCode) {
        KeyEvent.KEYCODE_COPY -> KeyCommand.COPY
        KeyEvent.KEYCODE_PASTE -> KeyCommand.PASTE
        KeyEvent.KEYCODE_CUT -> KeyCommand.CUT
        else -> if (!event.isCtrlPressed) null else when (event.keyCode) {
            KeyEvent.KEYCODE_C -> KeyCommand.COPY
            KeyEvent.KEYCODE_V -> KeyCommand.PASTE
            KeyEvent.KEYCODE_X -> KeyCommand.CUT
            KeyEvent.KEYCODE_A -> KeyCommand.SELECT_ALL
            else -> null
        }
    }
}

/** A 4x4 matrix in column-major order. */
class MatrixHolder(@JvmField val values: FloatArray)

/** A layout node; it is attached while it has an owner. */
class NodeLike(@JvmField var owner: NodeOwner?) {
    fun isAttached() = owner != null
}

/** The owner of attached nodes, placed at ([x], [y]) on screen: transforming maps a node's matrix to screen space. */
class NodeOwner(private val x: Float, private val y: Float) {
    fun transform(node: NodeLike, matrix: FloatArray) {
        for (column in 0 until 4) {
            val w = matrix[column * 4 + 3]
            matrix[column * 4] += x * w
            matrix[column * 4 + 1] += y * w
        }
    }
}

object NodeHelpers {
    @JvmStatic
    fun requireOwner(node: NodeLike): NodeOwner = node.owner ?: error("LayoutNode should be attached to an owner")
}
