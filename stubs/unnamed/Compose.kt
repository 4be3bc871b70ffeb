// Stand-in for the Compose runtime and layout nodes: each pass composes straight into android.view Views.
package unnamed

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

/** The colours a screen is drawn in; ThemeComposables.appTheme picks one. */
data class Palette(
    @JvmField val background: Int,
    @JvmField val surface: Int,
    @JvmField val onBackground: Int,
    @JvmField val primary: Int,
    @JvmField val onPrimary: Int
)

/**
 * Composes one pass into [root]. Every pass starts from nothing, so no group can be skipped and every
 * remembered slot is written anew; state lives in [MutableValueState]s held outside the composition.
 */
class Composer(@JvmField val context: Activity, root: ViewGroup) {
    @JvmField
    var inserting = true

    @JvmField
    var compoundKeyHash = 0L

    @JvmField
    var colors = Palette(Color.WHITE, Color.rgb(0xEE, 0xEE, 0xF4), Color.BLACK, Color.rgb(0x5B, 0x3A, 0x8C), Color.WHITE)

    private val parents = ArrayDeque<ViewGroup>().apply { addLast(root) }
    private val slots = ArrayList<Any?>()
    private var cursor = 0

    val parent: ViewGroup get() = parents.last()

    /** A group is skipped only when it is neither new nor changed; every pass here inserts. */
    fun shouldExecute(parametersChanged: Int, mustRun: Boolean): Boolean = mustRun || parametersChanged != 0 || inserting

    fun skipToGroupEnd() {}

    private fun record(value: Any?): Boolean {
        val changed = cursor >= slots.size || slots[cursor] != value
        if (cursor < slots.size) slots[cursor] = value else slots.add(value)
        cursor++
        return changed
    }

    fun changed(value: Any?) = record(value)

    fun changedInt(value: Int) = record(value)

    fun changedInstance(value: Any?) = record(value)

    fun rememberedValue(): Any? = if (cursor < slots.size) slots[cursor++] else ComposerDefaults.EMPTY.also { slots.add(it); cursor++ }

    fun updateRememberedValue(value: Any?) {
        slots[cursor - 1] = value
    }

    fun startReplaceGroup(key: Int) {
        compoundKeyHash = compoundKeyHash * 31 + key
    }

    fun startReusableNode() {}

    fun createNode(factory: NodeFactory) {
        val node = factory.create(context)
        add(node)
        parents.addLast(node)
    }

    fun useNode() {}

    /** Closes a group; for a node group the node stops taking children. */
    fun end(isNode: Boolean) {
        if (isNode) parents.removeLast()
    }

    fun currentLocalMap() = LocalMap(this)

    /** Adds a leaf or node view to the node being composed. */
    fun add(view: View, modifier: UiModifier? = null) {
        parent.addView(view)
        modifier?.applyTo(view)
    }

    /** Composes [content] with [node] as the parent of what it adds. */
    fun inside(node: ViewGroup, content: () -> Unit) {
        parents.addLast(node)
        content()
        parents.removeLast()
    }
}

object ComposerDefaults {
    @JvmField
    val EMPTY = Any()
}

object ChangedFlags {
    /** Forces the "changed" bit on, so a re-invoked composable runs. */
    @JvmStatic
    fun update(flags: Int) = flags or 1
}

/** A composable body: a function of (composer, changed), or a scoped one (scope, composer, changed). */
class RestartableContent(@JvmField val key: Int, @JvmField val tracked: Boolean, @JvmField val block: Any) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? = invoke(null, composer as Composer, changed as Int)

    @Suppress("UNCHECKED_CAST")
    fun invoke(scope: Any?, composer: Composer, changed: Int): Any? = when (block) {
        is Function2<*, *, *> -> (block as (Any?, Any?) -> Any?)(composer, changed)
        is Function3<*, *, *, *> -> (block as (Any?, Composer, Int) -> Any?)(scope, composer, changed)
        else -> (block as (Composer, Int) -> Any?)(composer, changed)
    }
}

object ComposeRuntime {
    @JvmStatic
    fun rememberLambda(key: Int, block: Any, composer: Composer) = RestartableContent(key, true, block)

    /** Runs [effect] when first composed or when [key] changed, disposing what the last run returned; keeps its disposer. */
    @JvmStatic
    fun disposableEffect(key: Any?, effect: (Any?) -> Any?, composer: Composer) {
        val keyChanged = composer.changed(key)
        val kept = composer.rememberedValue()
        if (keyChanged || kept === ComposerDefaults.EMPTY) {
            (kept as? Function0<*>)?.invoke()
            composer.updateRememberedValue(effect.invoke(DisposableEffectScope))
        }
    }
}

interface ReadableState {
    fun getValue(): Any?
}

/** Observable state: setting a new value recomposes every live screen. */
class MutableValueState(private var current: Any?) : ReadableState {
    override fun getValue() = current

    fun setValue(value: Any?) {
        if (value == current) return
        current = value
        ComposeHost.invalidate()
    }
}

/** Hosts a composition in an activity's content view and recomposes it when state changes. */
class ComposeHost(private val activity: Activity, private val content: (Any?, Any?) -> Any?) {
    val root = FrameLayout(activity)

    fun compose() {
        root.removeAllViews()
        content.invoke(Composer(activity, root), 1)
    }

    companion object {
        private val hosts = ArrayList<ComposeHost>()
        private var pending = false

        @JvmStatic
        fun setContent(activity: Activity, content: (Any?, Any?) -> Any?): ComposeHost {
            val host = ComposeHost(activity, content)
            activity.setContentView(host.root)
            pending = false
            hosts.removeAll { it.activity == activity || it.activity.isFinishing }
            hosts.add(host)
            host.compose()
            return host
        }

        fun invalidate() {
            if (pending) return
            pending = true
            Handler(Looper.getMainLooper()).post {
                pending = false
                hosts.removeAll { it.activity.isDestroyed }
                hosts.toList().forEach { it.compose() }
            }
        }
    }
}

/** A modifier chain: each element changes the view it is applied to. */
class UiModifier(private val elements: List<(View) -> Unit>) {
    fun then(element: (View) -> Unit) = UiModifier(elements + element)

    fun applyTo(view: View) = elements.forEach { it(view) }
}

object Modifier {
    @JvmField
    val EMPTY = UiModifier(emptyList())
}

internal fun View.px(dp: Float) = (dp * resources.displayMetrics.density).toInt()

class PaddingValues(@JvmField val horizontal: Float, @JvmField val vertical: Float)

object PaddingModifiers {
    @JvmStatic
    fun padding(modifier: UiModifier, values: PaddingValues) = paddingSymmetric(modifier, values.horizontal, values.vertical, 0)

    @JvmStatic
    fun paddingAll(modifier: UiModifier, all: Float) = paddingSymmetric(modifier, all, all, 0)

    @JvmStatic
    fun paddingSymmetric(modifier: UiModifier, horizontal: Float, vertical: Float, defaults: Int) =
        modifier.then { it.setPadding(it.px(horizontal), it.px(vertical), it.px(horizontal), it.px(vertical)) }
}

object SizeModifiers {
    @JvmStatic
    fun fillMaxWidth(modifier: UiModifier, fraction: Float) = modifier.then { it.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT }

    @JvmStatic
    fun minSize(modifier: UiModifier, width: Float, height: Float) = modifier.then {
        it.minimumWidth = it.px(width)
        it.minimumHeight = it.px(height)
    }
}

class ScrollState(@JvmField var value: Int)

object ScrollModifiers {
    /** Scrolling is left to the hosting view; the chain is passed on. */
    @JvmStatic
    fun verticalScroll(modifier: UiModifier, state: ScrollState, enabled: Boolean) = modifier
}

enum class IntrinsicSizeMode { Min, Max }

class LocalMap(@JvmField val composer: Composer)

/** Creates a layout node's view. */
fun interface NodeFactory {
    fun create(activity: Activity): ViewGroup
}

fun interface NodeSetter {
    fun apply(node: ViewGroup, value: Any?)
}

object NodeFunctions {
    @JvmField
    val `constructor` = NodeFactory { LinearLayout(it) }

    @JvmField
    val setMeasurePolicy = NodeSetter { node, policy ->
        (node as LinearLayout).orientation = if (policy is RowMeasurePolicy) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        // Children align as the policy says (top, start), not by text baseline.
        node.isBaselineAligned = false
    }

    @JvmField
    val setLocalMap = NodeSetter { _, _ -> }

    @JvmField
    val setCompositeKeyHash = NodeSetter { node, hash -> node.id = hash as Int and 0xFFFFFF }

    @JvmField
    val applyHashChange = NodeSetter { _, _ -> }

    @JvmField
    val setModifier = NodeSetter { node, modifier -> (modifier as UiModifier).applyTo(node) }
}

object NodeUpdater {
    @JvmStatic
    fun set(setter: NodeSetter, composer: Composer, value: Any?) = setter.apply(composer.parent, value)

    @JvmStatic
    fun applyHash(setter: NodeSetter, composer: Composer) = setter.apply(composer.parent, composer.compoundKeyHash)
}

class RowMeasurePolicy(@JvmField val arrangement: Any?, @JvmField val alignment: Any?)

class ColumnMeasurePolicy(@JvmField val arrangement: Any?, @JvmField val alignment: Any?)

object RowPolicies {
    @JvmStatic
    fun measurePolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = RowMeasurePolicy(arrangement, alignment)
}

object ColumnPolicies {
    @JvmStatic
    fun measurePolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = ColumnMeasurePolicy(arrangement, alignment)
}

object RowScopeImpl

object ColumnScopeImpl

object Alignments {
    @JvmField
    val top = "top"

    @JvmField
    val start = "start"
}

object ContainerDefaults {
    @JvmField
    val minWidth = 58f

    @JvmStatic
    fun minHeight() = 40f
}

object UiHelpers {
    @JvmField
    var clearIcon: VectorIcon? = null

    @JvmField
    val horizontalStart = "start"

    @JvmField
    val verticalTop = "top"

    @JvmStatic
    fun materializeModifier(composer: Composer, modifier: UiModifier) = modifier
}
