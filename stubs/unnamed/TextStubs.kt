// Stand-in for the regex-match and emoji-metadata internals: index ranges, match lookup, a flatbuffer table reader and a codepoint trie.
package unnamed

import java.nio.ByteBuffer
import java.util.regex.Matcher

data class IndexRange(val first: Int, val last: Int)

/** The groups of one regex match. */
class MatchGroupsView(@JvmField val startGroup: Int, @JvmField val match: CoreHandler)

object LifecycleCore {
    @JvmStatic
    fun rangeUntil(start: Int, end: Int) = IndexRange(start, end - 1)

    @JvmStatic
    fun findNextMatch(matcher: Matcher, from: Int, input: CharSequence): CoreHandler? =
        if (matcher.find(from)) CoreHandler(matcher, input) else null
}

/** A flatbuffer table at [position]: its vtable gives each field's offset inside the table, 0 when absent. */
open class FlatTable(@JvmField val buffer: ByteBuffer, @JvmField val position: Int) {
    fun fieldOffset(vtableOffset: Int): Int {
        val vtable = position - buffer.getInt(position)
        return if (vtableOffset < buffer.getShort(vtable)) buffer.getShort(vtable + vtableOffset).toInt() else 0
    }

    /** Start of the vector a field refers to (its length is the int there), or -1 when absent. */
    fun vectorAt(vtableOffset: Int): Int {
        val offset = fieldOffset(vtableOffset)
        if (offset == 0) return -1
        val at = position + offset
        return at + buffer.getInt(at)
    }
}

/** The root table of emoji metadata; field 6 is the vector of metadata items. */
class EmojiMetadataList(buffer: ByteBuffer, position: Int) : FlatTable(buffer, position)

/** The [index]th emoji of a metadata repository; item field 16 holds its codepoints. */
class EmojiEntry(@JvmField val repository: CoreHandler, @JvmField val index: Int) {
    fun metadataItem(): FlatTable {
        val list = repository.source as EmojiMetadataList
        val slot = list.vectorAt(6) + 4 + index * 4
        return FlatTable(list.buffer, slot + list.buffer.getInt(slot))
    }

    fun codepointAt(i: Int): Int {
        val item = metadataItem()
        return item.buffer.getInt(item.vectorAt(16) + 4 + i * 4)
    }
}

/** A trie keyed by codepoints; the node where an emoji's sequence ends holds its entry. */
class EmojiTrieNode(capacity: Int) {
    @JvmField
    val children = HashMap<Int, EmojiTrieNode>(capacity)

    @JvmField
    var entry: EmojiEntry? = null

    fun put(entry: EmojiEntry, start: Int, end: Int) {
        val child = children.getOrPut(entry.codepointAt(start)) { EmojiTrieNode(1) }
        if (end > start) child.put(entry, start + 1, end) else child.entry = entry
    }
}
