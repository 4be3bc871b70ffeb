// Stand-in for Compose layout internals (subcompose, grid cells, lazy items, slot removal, context menu, small composables).
package unnamed

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.math.roundToInt

/** Max width in the high 32 bits of [value], max height in the low ones; Int.MAX_VALUE means unbounded. */
class Constraints(@JvmField val value: Long) {
    constructor(maxWidth: Int, maxHeight: Int) : this((maxWidth.toLong() shl 32) or (maxHeight.toLong() and 0xFFFFFFFFL))

    companion object {
        @JvmStatic
        fun maxWidth(value: Long) = (value ushr 32).toInt()

        @JvmStatic
        fun maxHeight(value: Long) = value.toInt()
    }
}

open class Density(@JvmField val density: Float) {
    fun roundToPx(dp: Float) = (dp * density).roundToInt()
}

enum class LayoutDir { Ltr, Rtl }

/** Places slots one after another with [space] dp between them, from the start edge of [LayoutDir]. */
class HorizontalArrangement(private val space: Float) {
    fun spacing() = space

    fun arrange(density: Density, totalSize: Int, sizes: IntArray, layoutDirection: LayoutDir, outPositions: IntArray) {
        val gap = density.roundToPx(space)
        var offset = 0
        for (i in sizes.indices) {
            outPositions[i] = if (layoutDirection == LayoutDir.Ltr) offset else totalSize - offset - sizes[i]
            offset += sizes[i] + gap
        }
    }
}

class FixedGridCells(@JvmField val count: Int)

class GridSlots(@JvmField val sizes: IntArray, @JvmField val positions: IntArray)

object LayoutErrors {
    @JvmStatic
    fun illegalArgument(message: String): Unit = throw IllegalArgumentException(message)
}

/** A composed child view, measured within constraints. */
class Measurable(@JvmField val view: View) {
    fun measure(constraints: Long): Measurable {
        fun spec(max: Int) = if (max == Int.MAX_VALUE) View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        else View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST)
        view.measure(spec(Constraints.maxWidth(constraints)), spec(Constraints.maxHeight(constraints)))
        return this
    }

    val width get() = view.measuredWidth

    val height get() = view.measuredHeight
}

/** Composes content per slot id into its own holder view and hands back the composed children. */
class SubcomposeScope(private val activity: Activity) : Density(activity.resources.displayMetrics.density) {
    private val holders = HashMap<Any?, FrameLayout>()

    fun subcompose(content: RestartableContent, slotId: Any?): List<Measurable> {
        val holder = holders.getOrPut(slotId) { FrameLayout(activity) }
        holder.removeAllViews()
        content.invoke(Composer(activity, holder), 1)
        return (0 until holder.childCount).map { Measurable(holder.getChildAt(it)) }
    }
}

fun interface SubcomposeMeasurePolicy {
    fun measure(scope: SubcomposeScope, measurables: List<Measurable>, constraints: Long): Any?
}

/** The scope content composed under a subcompose layout sees: the incoming constraints. */
class ConstraintsScope(@JvmField val scope: SubcomposeScope, @JvmField val constraints: Long)

// Lazy items

class ItemProvider(private val keys: List<Any>, private val content: (index: Int, composer: Composer) -> Unit) {
    fun itemCount() = keys.size

    fun keyAt(index: Int) = keys[index]

    fun indexOf(key: Any?) = keys.indexOf(key)

    fun item(index: Int, composer: Composer) = content(index, composer)
}

/** The keys whose items were composed. */
class ItemStateHolder {
    @JvmField
    val composedKeys = LinkedHashSet<Any?>()
}

class CachedItem(@JvmField var index: Int, @JvmField val key: Any) {
    @JvmField
    var content: RestartableContent? = null
}

/** Keeps one content lambda per item key (ComposableLambda tag 16). */
class ItemContentFactory(@JvmField val itemProvider: () -> ItemProvider, @JvmField val stateHolder: ItemStateHolder) {
    private val items = HashMap<Any, CachedItem>()

    fun getContent(index: Int, key: Any): RestartableContent {
        val item = items.getOrPut(key) { CachedItem(index, key) }
        item.index = index
        return item.content ?: RestartableContent(key.hashCode(), true, ComposableLambda(16, this, item)).also { item.content = it }
    }
}

/** Measures lazy items by index: each is subcomposed under its key. */
class LazyMeasureScope(private val factory: ItemContentFactory, private val scope: SubcomposeScope) {
    fun measure(index: Int, constraints: Long): List<Measurable> {
        val key = factory.itemProvider().keyAt(index)
        return scope.subcompose(factory.getContent(index, key), key).map { it.measure(constraints) }
    }
}

fun interface LazyMeasurePolicy {
    fun measure(scope: LazyMeasureScope, constraints: Long): Any?
}

object DisposableEffectScope

/** Effect lambdas returning their disposer; tag 23: disposing drops the item's cached content. */
class KeyedEffectLambda(private val tag: Int, private val capture: Any?) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? = when (tag) {
        23 -> {
            val item = capture as CachedItem
            val dispose: () -> Unit = { item.content = null }
            dispose
        }
        else -> throw IllegalArgumentException("No effect for tag $tag")
    }
}

// Slot removal

class RememberedEntry(@JvmField val value: Any?)

class ReusableEntry(@JvmField val value: Any?)

/** Observes state reads until released. */
class ObserverEntry {
    @JvmField
    var observing = true
}

open class ReleasableEntry {
    @JvmField
    var released = false

    open fun release() {
        released = true
    }
}

/** The slots of a group being removed. */
class SlotWriter(@JvmField val slots: MutableList<Any?>)

class RememberManager {
    @JvmField
    val forgottenEntries = ArrayList<RememberedEntry>()

    fun releaseObserver(observer: ObserverEntry) {
        observer.observing = false
    }
}

// Context menu

class ContextMenuItem(@JvmField val label: String, @JvmField val onClick: () -> Unit)

class TextContextMenuData(@JvmField val items: List<ContextMenuItem>)

class TextContextMenuProvider(private val source: () -> TextContextMenuData) {
    fun data() = source()
}

class ContextMenuState(@JvmField var open: Boolean)

/** A reference to a no-argument method of [receiver]; invoking it calls the method. */
class FunctionReferenceLambda(
    arity: Int, private val receiver: Any?, private val owner: Class<*>, private val name: String, signature: String, flags: Int, tag: Int
) : () -> Any? {
    override fun invoke(): Any? = owner.getMethod(name).invoke(receiver)
}

/** A state computed from [calculation] each time it is read. */
class DerivedValueState(private val calculation: () -> Any?) : ReadableState {
    override fun getValue() = calculation()
}

object ContextMenuComposables {
    /** While open, a column of buttons; a click closes the menu and runs the item. */
    @JvmStatic
    fun contextMenu(state: ContextMenuState, data: TextContextMenuData, composer: Composer, changed: Int) {
        if (!state.open) return
        val menu = LinearLayout(composer.context)
        menu.orientation = LinearLayout.VERTICAL
        composer.add(menu)
        for (item in data.items) {
            val button = Button(composer.context)
            button.text = item.label
            button.setOnClickListener {
                state.open = false
                item.onClick()
                ComposeHost.invalidate()
            }
            menu.addView(button)
        }
    }
}

// Small composables and scopes

object ListComposables {
    /** One line per item of [items]; those in [selected] are marked selected. */
    @JvmStatic
    fun itemList(items: List<*>, selected: Collection<*>, composer: Composer, changed: Int) {
        val column = LinearLayout(composer.context)
        column.orientation = LinearLayout.VERTICAL
        composer.add(column)
        for (item in items) {
            val line = TextView(composer.context)
            line.text = item.toString()
            line.isSelected = item in selected
            column.addView(line)
        }
    }
}

class ContentSlot(@JvmField val content: RestartableContent)

class RenderInput(@JvmField val text: String)

class SlotInput(@JvmField val content: (Any?, Any?) -> Any?)

class PanelInput(@JvmField val title: String, @JvmField val content: (Any?, Any?) -> Any?)

/** Shows its input as text. */
class ContentRenderer {
    fun render(input: RenderInput, composer: Composer, changed: Int) = Texts.text(input.text, composer)
}

/** Composes its input's content inside a frame of its own. */
class SlotRenderer {
    fun render(input: SlotInput, composer: Composer, changed: Int) {
        val slot = FrameLayout(composer.context)
        composer.add(slot)
        composer.inside(slot) { input.content.invoke(composer, 1) }
    }
}

/** A titled column holding its input's content. */
class PanelRenderer {
    fun render(input: PanelInput, composer: Composer, changed: Int) {
        val panel = LinearLayout(composer.context)
        panel.orientation = LinearLayout.VERTICAL
        composer.add(panel)
        composer.inside(panel) {
            Texts.text(input.title, composer, 20f)
            input.content.invoke(composer, 1)
        }
    }
}

/** Which state a state layout shows. */
class LayoutState(@JvmField var current: Any?)

object ButtonComposables {
    @JvmStatic
    fun actionButton(onClick: () -> Any?, modifier: UiModifier?, composer: Composer, changed: Int) {
        val button = Button(composer.context)
        button.setOnClickListener { onClick.invoke() }
        composer.add(button, modifier)
    }
}

fun interface ComposableBlock {
    fun invoke(scope: ScaffoldScope, composer: Composer, changed: Int)
}

class ScaffoldScope

class TransitionContentScope

class VisibilityScope

class FlowScope
