/*
 * Checks two stores: a model store that keeps one model per key, and a file-backed data store
 * whose init tasks run once and whose writes reach the file.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class StoreRolesTest {
    class Named(val name: Any?) : ScopedModel() {
        var cleared = false

        override fun onCleared() {
            cleared = true
        }
    }

    class Other : ScopedModel()

    @Test
    fun getOrLoadKeepsModelPerKeyAndReplacesOtherClass() {
        val scope = ResolvedScope()
        scope.define(Named::class.java) { Named(it[0]) }
        scope.define(Other::class.java) { Other() }
        val extras = MutableExtras(Extras())
        extras.map[ParameterKeys.parameters] = InitializerLambda({ ParameterList("word") }, 2)
        val store = ModelStore()
        /**
         * Each load builds a new handler over the same store and extras, so only the store keeps
         * models between calls.
         */
        fun load(type: ModelClassRef) = CoreHandler(store, ScopeModelFactory(scope), extras).getOrLoad(type, "key")

        val first = load(Named::class) as Named
        assertEquals("word", first.name)
        assertSame(first, load(Named::class))
        val replaced = load(Other::class)
        assertTrue(replaced is Other)
        /**
         * Asking for another class under the same key clears the old model and replaces it in the
         * store.
         */
        assertTrue(first.cleared)
        assertSame(replaced, store.map["key"])
    }

    @Test
    fun initTasksRunOnceAndTheFileIsShared(): Unit = runBlocking {
        val file = File.createTempFile("prefs", ".properties").apply { delete() }
        var runs = 0
        val store = DataStoreCore(file, listOf(InitTask { runs++; it.putIfAbsent("theme", "System") }))

        assertEquals(mapOf("theme" to "System"), store.data())
        store.edit("word", "owl")
        store.data()
        assertEquals(1, runs)
        // The task ran once across three accesses. A second store on the same file, with no tasks,
        // reads back both entries.
        assertEquals(mapOf("theme" to "System", "word" to "owl"), DataStoreCore(file).data())
    }
}
