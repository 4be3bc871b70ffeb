/*
 * Checks small pieces of animation, scrolling, text and concurrency code, each built by hand and
 * asserted against worked numbers. Offsets travel as two floats packed into one Long by packed(),
 * with x in the high half and y in the low half. emojiBuffer() writes a minimal little-endian
 * flatbuffer of emoji metadata for the trie test. The remaining tests invoke single lambdas and
 * handlers and check the one effect each has.
 */
package unnamed

import android.graphics.Typeface
import android.view.KeyEvent
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.regex.Pattern
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MotionRolesTest {
    /**
     * The mask stops a negative y, whose raw bits have the sign bit set, from sign-extending into
     * the high word that holds x.
     */
    private fun packed(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

    @Test
    fun tweenAnimatesEachComponent() {
        val spec = CoreHandler(FloatTween(100))
        val from = AnimVector(0f, 10f)
        val to = AnimVector(10f, 30f)
        val still = AnimVector(0f, 0f)
        assertEquals(20f, spec.getValueFromNanos(50_000_000L, from, to, still).valueAt(1), 1e-3f)
        assertEquals(100f, spec.getVelocityFromNanos(50_000_000L, from, to, still).valueAt(0), 0.5f)
        assertEquals(200f, spec.getEndVelocity(from, to, still).valueAt(1), 0.5f)
        // The numbers match a straight-line tween over 100 ms. Halfway, component 1 is midway from
        // 10 to 30, at 20. Component 0 moves 10 in 0.1 s, so 100 per second, and component 1 ends
        // at 20 / 0.1 s = 200 per second.
        assertEquals(100_000_000L, spec.getDurationNanos(from, to, still))
    }

    @Test
    fun decayVelocitySlowsFromTheFling() {
        // A -1000/s fling at 1000/s² stops after 1 s over 500: it starts at -1000/s and is at -500/s halfway.
        val decay = CoreHandler(18, ComponentAnimations(10, DecayCurve(1000f)))
        assertEquals(-1000f, decay.updateVelocity(0L, AnimVector(0f), AnimVector(-1000f)).valueAt(0), 0.01f)
        assertEquals(-500f, decay.updateVelocity(500_000_000L, AnimVector(0f), AnimVector(-1000f)).valueAt(0), 0.01f)
    }

    @Test
    fun preScrollIsOfferedToParentOnly() = runBlocking<Unit> {
        val child = ScrollNode(ScrollNode(null, 0.5f), 0f)
        // With its own share at 0, the child still hands back what its parent takes: half of (4,
        // -8), which is (2, -4). A node with no parent takes nothing before scrolling, even with
        // its own factor of 1.
        assertEquals(packed(2f, -4f), CoreHandler(child, null, null, null, 0).dispatchPre(packed(4f, -8f)).packed)
        assertEquals(0L, CoreHandler(ScrollNode(null, 1f), null, null, null, 0).dispatchPre(packed(4f, -8f)).packed)
    }

    @Test
    fun postScrollGoesToParentElseFallback() = runBlocking<Unit> {
        val withParent = CoreHandler(ScrollNode(ScrollNode(null, 0.25f), 0f), ScrollNode(null, 1f), null, null, 0)
        // The parent takes a quarter of (4, 8), giving (1, 2), so the second node, with factor 1,
        // is not used. Without a parent, that second node answers instead: half of (4, 8) is (2,
        // 4).
        assertEquals(packed(1f, 2f), withParent.dispatchPost(0L, packed(4f, 8f)).packed)
        val orphan = CoreHandler(ScrollNode(null, 0f), ScrollNode(null, 0.5f), null, null, 0)
        assertEquals(packed(2f, 4f), orphan.dispatchPost(0L, packed(4f, 8f)).packed)
    }

    @Test
    fun nestedScopeNeedsAttachedDispatcher() {
        val scope = TaskScope(TaskContext(emptyMap()))
        assertSame(scope, CoreHandler(null, null, ValueSupplier { scope }, null, 0).requireNestedScope())
        assertThrows(IllegalStateException::class.java) {
            // A supplier that gives null throws here rather than yielding a null scope.
            CoreHandler(null, null, ValueSupplier { null }, null, 0).requireNestedScope()
        }
    }

    @Test
    fun scopeKeyMatchesUpTheChain() {
        val key = ScopeKey("root")
        val root = CoreHandler(null, key, null, null, 0)
        // The leaf's own key differs, but its parent carries the key, so the chain matches.
        assertTrue(CoreHandler(root, ScopeKey("leaf"), null, null, 0).matchesInChain(key))
        assertFalse(root.matchesInChain(ScopeKey("other")))
    }

    @Test
    fun regexMatchesWalkTheInput() {
        val digits = Pattern.compile("\\d+").matcher("a1b22").also { it.find() }
        val first = CoreHandler(digits, "a1b22")
        // Ranges are inclusive at both ends: "1" at index 1 is (1, 1), "22" is (3, 4), and the
        // empty match below is (1, 0).
        assertEquals(IndexRange(1, 1), first.matchRange())
        val second = first.nextMatch()!!
        assertEquals(IndexRange(3, 4), second.matchRange())
        assertNull(second.nextMatch())
        // An empty match steps one character on instead of matching the same place again.
        val empty = Pattern.compile("x*").matcher("ab").also { it.find() }
        assertEquals(IndexRange(1, 0), CoreHandler(empty, "ab").nextMatch()!!.matchRange())
    }

    @Test
    fun emojiMetadataFillsCodepointTrie() {
        val list = EmojiMetadataList(emojiBuffer(intArrayOf(0x1F600), intArrayOf(0x1F468, 0x200D, 0x1F469)), 32)
        val repo = CoreHandler(Typeface.DEFAULT, list)
        assertEquals("A\u0000B\u0000", String(repo.items as CharArray))
        val root = repo.pending as EmojiTrieNode
        assertEquals(0, root.children[0x1F600]!!.entry!!.index)
        val man = root.children[0x1F468]!!
        assertNull(man.entry)
        // Only the end of the three-codepoint sequence carries an entry (index 1). Its first
        // codepoint is an inner node without one.
        assertEquals(1, man.children[0x200D]!!.children[0x1F469]!!.entry!!.index)
    }

    @Test
    fun selectionLambdaAsksOwnersProvider() {
        val value = SelectionValue(0, 3)
        assertSame(value, UnaryLambda(0, SelectionOwner(SelectionDelegate { value })).invoke(TargetArgument()))
    }

    @Test
    fun failureLambdaCancelsCall() {
        val call = CancellableCall()
        UnaryLambda(1, call).invoke(RuntimeException("boom"))
        assertTrue(call.canceled)
    }

    @Test
    fun keyLambdaCopiesOnlyOnCtrlC() {
        val manager = TextSelectionManager("hello world", 0, 5)
        val onKey = UnaryLambda(4, manager)
        assertEquals(false, onKey.invoke(KeyEventHolder(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_C))))
        assertNull(manager.clipboard)
        val ctrlC = KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_C, 0, KeyEvent.META_CTRL_ON)
        assertEquals(true, onKey.invoke(KeyEventHolder(ctrlC)))
        // A plain C returns false and copies nothing. Ctrl+C returns true and copies the selection
        // 0 to 5 of "hello world", which is "hello".
        assertEquals("hello", manager.clipboard)
    }

    @Test
    fun transformLambdaSkipsDetachedNodes() {
        val identity = { floatArrayOf(1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f) }
        val detached = MatrixHolder(identity())
        UnaryLambda(5, NodeLike(null)).invoke(detached)
        assertArrayEquals(identity(), detached.values, 0f)
        val attached = MatrixHolder(identity())
        UnaryLambda(5, NodeLike(NodeOwner(10f, 20f))).invoke(attached)
        // A detached node leaves the identity as it was. An attached one writes its owner's 10 and
        // 20 into entries 12 and 13, which are the x and y translation in a column-major 4×4
        // matrix.
        assertEquals(10f, attached.values[12], 0f)
        assertEquals(20f, attached.values[13], 0f)
    }

    @Test
    fun actorChannelHandsBackUndeliveredOnJobEnd() {
        val job = JobHandle()
        val ended = ArrayList<Any?>()
        val undelivered = ArrayList<Any?>()
        val actor = CoreHandler(TaskScope(TaskContext(mapOf(ContextKeys.JOB to job))), EndAction { ended.add(it) }, UndeliveredAction { m, _ -> undelivered.add(m) }, MessageConsumer {})
        val channel = actor.pending as MessageChannel
        assertTrue(channel.offer("a") && channel.offer("b"))
        job.complete(null)
        assertEquals(listOf<Any?>(null), ended)
        // Ending the job calls the end action once, with a null cause, and hands both queued
        // messages, in order, to the undelivered action. Offers after that are refused.
        assertEquals(listOf<Any?>("a", "b"), undelivered)
        assertFalse(channel.offer("c"))
    }

    // Flatbuffer layout: list vtable at 0 (field 6), item vtable at 8 (fields 4: id, 16: codepoints),
    // list table at 32 whose vector of item offsets starts at 40, item tables after it.
    private fun emojiBuffer(vararg emojis: IntArray): ByteBuffer {
        val b = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN)
        b.putShort(0, 8).putShort(2, 8).putShort(6, 4)
        b.putShort(8, 18).putShort(10, 12).putShort(12, 4).putShort(24, 8)
        b.putInt(32, 32).putInt(36, 4).putInt(40, emojis.size)
        var pos = 44 + 4 * emojis.size
        emojis.forEachIndexed { i, codepoints ->
            b.putInt(44 + 4 * i, pos - (44 + 4 * i))
            // An item table starts with an soffset, pos - 8, back to the item vtable at 8. Then
            // come the id ('A' plus the index) and a uoffset of 4 to the codepoint vector at pos +
            // 12.
            b.putInt(pos, pos - 8).putInt(pos + 4, 'A'.code + i).putInt(pos + 8, 4).putInt(pos + 12, codepoints.size)
            codepoints.forEachIndexed { j, c -> b.putInt(pos + 16 + 4 * j, c) }
            pos += 16 + 4 * codepoints.size
        }
        return b
    }
}
