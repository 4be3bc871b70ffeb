// Stand-in for the preferences DataStore library: string values kept in a properties file.
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Properties
import kotlin.coroutines.Continuation

/** Work run once before the first read; it may change the values (e.g. migrations, defaults). */
fun interface InitTask {
    suspend fun run(values: MutableMap<String, String>)
}

/** The values read from the file. */
class StateSnapshot(@JvmField val values: Map<String, String>)

/** The last state read or written. */
class StateCache {
    @Volatile
    var current: StateSnapshot? = null
        private set

    fun update(state: StateSnapshot) {
        current = state
    }
}

fun interface LockedBlock {
    suspend fun run(): Any?
}

/** Serializes reads and writes of the store's file. */
class StoreCoordinator {
    private val mutex = Mutex()

    suspend fun runLocked(block: LockedBlock): Any? = mutex.withLock { block.run() }
}

/**
 * A key/value store in [file] (e.g. under the app's files dir). Its first read runs the init tasks
 * once through `CoreHandler.initializeIfNeeded`; later reads come from the cache.
 */
class DataStoreCore @JvmOverloads constructor(
    @JvmField val file: File,
    initTasks: List<InitTask> = emptyList()
) {
    @JvmField
    val cache = StateCache()

    private val coordinator = StoreCoordinator()
    private val init = CoreHandler(this, initTasks)

    fun coordinator(): StoreCoordinator = coordinator

    suspend fun data(): Map<String, String> {
        init.initializeIfNeeded()
        return cache.current!!.values
    }

    suspend fun edit(key: String, value: String) {
        init.initializeIfNeeded()
        coordinator.runLocked {
            val values = LinkedHashMap(readState(this, true).values)
            values[key] = value
            write(values)
            cache.update(StateSnapshot(values))
        }
    }

    /** Replaces the file's content; the caller holds the coordinator's lock. */
    internal suspend fun write(values: Map<String, String>) = withContext(Dispatchers.IO) {
        val properties = Properties()
        properties.putAll(values)
        file.parentFile?.mkdirs()
        val temp = File(file.path + ".tmp")
        temp.outputStream().use { properties.store(it, null) }
        if (!temp.renameTo(file)) {
            throw java.io.IOException("Cannot replace $file")
        }
    }

    companion object {
        /** Reads the file (empty when missing), taking the coordinator's lock unless [hasLock]. */
        @JvmStatic
        suspend fun readState(store: DataStoreCore, hasLock: Boolean): StateSnapshot {
            if (!hasLock) {
                return store.coordinator.runLocked { readState(store, true) } as StateSnapshot
            }
            return withContext(Dispatchers.IO) {
                val properties = Properties()
                if (store.file.exists()) {
                    store.file.inputStream().use { properties.load(it) }
                }
                StateSnapshot(properties.stringPropertyNames().associateWith { properties.getProperty(it) })
            }
        }
    }
}

/** Runs the init tasks on the stored values, saves any change, then reads the state (under the lock). */
class InitTasksBlock(
    private val store: DataStoreCore,
    private val handler: CoreHandler,
    continuation: Continuation<Any?>?
) : LockedBlock {
    override suspend fun run(): Any? {
        val before = DataStoreCore.readState(store, true).values
        val values = LinkedHashMap(before)
        for (task in handler.pending as List<*>) {
            (task as InitTask).run(values)
        }
        if (values != before) {
            store.write(values)
        }
        return DataStoreCore.readState(store, true)
    }
}
