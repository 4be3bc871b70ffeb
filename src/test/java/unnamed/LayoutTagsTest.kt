/*
 * Runs composable lambdas against real Android views under Robolectric; lambda() builds each one
 * from a tag and two captured values. Composer puts the views it creates into root, or into the
 * FrameLayout a test passes instead, so the tests read results back as that group's children. The
 * cases cover grid slot sizing, disposal of removed slots by kind, keyed lazy items,
 * subcomposition with measuring, a context menu and clickable content.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutTagsTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val root = FrameLayout(activity)
    private val composer = Composer(activity, root)

    private fun lambda(tag: Int, first: Any?, second: Any?) = ComposableLambda(2, tag, first, second)

    private fun texts(group: ViewGroup) = (0 until group.childCount).map { (group.getChildAt(it) as TextView).text.toString() }

    @Test
    fun gridSlotsSplitTheWidthAndPlaceLeftToRight() {
        val grid = lambda(15, FixedGridCells(3), HorizontalArrangement(4f))
        val slots = grid.invoke(Density(1f), Constraints(100, 50)) as GridSlots
        // A width of 100 less two gaps of 4 leaves 92. Split three ways that gives 30 each, and
        // the remaining 2 go one apiece to the first cells: 31, 31, 30.
        assertArrayEquals(intArrayOf(31, 31, 30), slots.sizes)
        // Each start is the previous start plus its width and one gap: 0, then 0+31+4=35, then
        // 35+31+4=70.
        assertArrayEquals(intArrayOf(0, 35, 70), slots.positions)
        // An unbounded maximum width (Int.MAX_VALUE) cannot be split, so it is refused.
        assertThrows(IllegalArgumentException::class.java) { grid.invoke(Density(1f), Constraints(Int.MAX_VALUE, 50)) }
    }

    @Test
    fun removedSlotsAreDispatchedByKind() {
        val manager = RememberManager()
        val remembered = RememberedEntry("kept")
        val observer = ObserverEntry()
        val releasable = ReleasableEntry()
        val reusable = ReusableEntry("node")
        val writer = SlotWriter(mutableListOf(remembered, observer, releasable, reusable))
        val removal = lambda(14, manager, writer)
        writer.slots.toList().forEachIndexed { slot, value -> removal.invoke(slot, value) }
        assertEquals(listOf(remembered), manager.forgottenEntries)
        assertFalse(observer.observing)
        assertTrue(releasable.released)
        // The remembered value is forgotten but stays in its slot. The observer and releasable
        // slots are emptied after being stopped and released, and the reusable entry is left in
        // place.
        assertEquals(listOf(remembered, ComposerDefaults.EMPTY, ComposerDefaults.EMPTY, reusable), writer.slots)
    }

    @Test
    fun lazyItemFollowsItsKeyOrComposesNothing() {
        val provider = ItemProvider(listOf("a", "b", "c")) { index, c -> Texts.text("item $index", c) }
        val holder = ItemStateHolder()
        val factory = ItemContentFactory({ provider }, holder)
        val moved = CachedItem(0, "c")
        lambda(16, factory, moved).invoke(composer, 1)
        // The cached item was at index 0, but its key "c" now sits at index 2 in the provider. The
        // index follows the key, so item 2 is composed.
        assertEquals(2, moved.index)
        assertEquals(listOf("item 2"), texts(root))

        val missing = CachedItem(1, "z")
        val empty = FrameLayout(activity)
        lambda(16, factory, missing).invoke(Composer(activity, empty), 1)
        // A key the provider does not have keeps the old index and composes no views, and only "c"
        // is recorded as composed.
        assertEquals(1, missing.index)
        assertEquals(0, empty.childCount)
        assertEquals(setOf<Any?>("c"), holder.composedKeys)
    }

    @Test
    fun lazyMeasureSubcomposesTheItemAtAnIndex() {
        val provider = ItemProvider(listOf("a", "b")) { index, c -> Texts.text("item $index", c) }
        val policy = LazyMeasurePolicy { scope, constraints -> scope.measure(1, constraints) }
        val factory = ItemContentFactory({ provider }, ItemStateHolder())
        @Suppress("UNCHECKED_CAST")
        val measured = lambda(17, factory, policy).invoke(SubcomposeScope(activity), Constraints(300, 300)) as List<Measurable>
        // The policy measures index 1, so the subcomposed content is provider item 1.
        assertEquals(listOf("item 1"), measured.map { (it.view as TextView).text.toString() })
    }

    @Test
    fun subcomposedContentSeesAndIsMeasuredWithTheConstraints() {
        val content = RestartableContent(1, true) { scope: Any?, c: Composer, _: Int ->
            Texts.text("max " + Constraints.maxWidth((scope as ConstraintsScope).constraints), c)
        }
        val policy = SubcomposeMeasurePolicy { _, measurables, constraints -> measurables.map { it.measure(constraints) } }
        @Suppress("UNCHECKED_CAST")
        val measured = lambda(3, policy, content).invoke(SubcomposeScope(activity), Constraints(120, 80)) as List<Measurable>
        // The content reads the constraints from its scope, so the text shows the maximum width of
        // 120 it was given, and the measured width stays within it.
        assertEquals(listOf("max 120"), measured.map { (it.view as TextView).text.toString() })
        assertTrue(measured[0].width in 1..120)
    }

    @Test
    fun contextMenuShowsTheProvidersItemsAndClosesOnClick() {
        var copied = 0
        val provider = TextContextMenuProvider { TextContextMenuData(listOf(ContextMenuItem("Copy") { copied++ })) }
        val state = ContextMenuState(true)
        lambda(10, provider, state).invoke(composer, 1)
        val button = (root.getChildAt(0) as ViewGroup).getChildAt(0) as Button
        assertEquals("Copy", button.text.toString())
        button.performClick()
        assertEquals(1, copied)
        // Clicking the item runs its action once and closes the menu state.
        assertFalse(state.open)
    }

    @Test
    fun reinvokedContentAddsItsViews() {
        var clicks = 0
        val onClick = object : () -> Any? {
            override fun invoke(): Any? = clicks++
        }
        lambda(26, onClick, Modifier.EMPTY).invoke(composer, 0)
        val slot = ContentSlot(RestartableContent(2, true) { scope: Any?, c: Composer, _: Int -> Texts.text(scope as String, c) })
        lambda(13, slot, "slot text").invoke(composer, 1)
        (root.getChildAt(0) as Button).performClick()
        assertEquals(1, clicks)
        // The first lambda added a Button at child 0 that calls onClick. The slot's content got
        // "slot text" as its scope and rendered it at child 1.
        assertEquals("slot text", (root.getChildAt(1) as TextView).text.toString())
    }
}
