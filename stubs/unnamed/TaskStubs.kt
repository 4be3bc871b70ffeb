// Stand-in for the nested-scroll and coroutine/channel internals: scroll nodes, packed velocities, scopes, jobs and a message channel.
package unnamed

/** Two floats (x, y) packed into one long. */
class PackedVelocity(@JvmField val packed: Long)

/** A node in a nested-scroll chain; it takes [share] of whatever is offered to it, before and after the child. */
class ScrollNode(private val parent: ScrollNode?, private val share: Float) {
    fun parentNode(): ScrollNode? = parent
    fun onPre(available: Long) = PackedVelocity(scaled(available))
    fun onPost(consumed: Long, available: Long) = PackedVelocity(scaled(available))

    private fun scaled(packed: Long): Long {
        val x = Float.fromBits((packed ushr 32).toInt()) * share
        val y = Float.fromBits(packed.toInt()) * share
        return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
    }
}

fun interface ValueSupplier {
    fun get(): Any?
}

/** Identifies a scope; a chain of scopes matches a key held by any link. */
class ScopeKey(@JvmField val name: String)

class TaskContext(private val elements: Map<Any, Any?>) {
    fun element(key: Any): Any? = elements[key]
}

class TaskScope(private val context: TaskContext) {
    fun context() = context
}

object ContextKeys {
    @JvmField
    val JOB: Any = "Job"
}

/** A job that runs its completion callbacks once it completes. */
class JobHandle {
    private val callbacks = ArrayList<CompletionCallback>()
    private var completed = false
    private var cause: Throwable? = null

    @Synchronized
    fun onCompletion(callback: CompletionCallback) {
        if (completed) callback.invoke(cause) else callbacks.add(callback)
    }

    fun complete(cause: Throwable?) {
        val pending = synchronized(this) {
            completed = true
            this.cause = cause
            ArrayList(callbacks).also { callbacks.clear() }
        }
        pending.forEach { it.invoke(cause) }
    }
}

fun interface EndAction {
    fun invoke(cause: Throwable?)
}

fun interface UndeliveredAction {
    fun invoke(message: Any?, cause: Throwable?)
}

fun interface MessageConsumer {
    fun invoke(message: Any?)
}

/** On job completion: reports the end, closes the actor's channel and hands back what was never delivered. */
class CompletionCallback(
    private val onComplete: EndAction,
    private val actor: CoreHandler,
    private val onUndelivered: UndeliveredAction,
    @JvmField val tag: Int
) {
    fun invoke(cause: Throwable?) {
        onComplete.invoke(cause)
        val channel = actor.pending as MessageChannel
        channel.close()
        while (true) {
            val message = channel.poll() ?: break
            onUndelivered.invoke(message, cause)
        }
    }
}

/** A bounded FIFO of messages that refuses new ones once closed. */
class MessageChannel(private val capacity: Int) {
    private val queue = ArrayDeque<Any>()
    private var closed = false

    @Synchronized
    fun offer(message: Any): Boolean {
        if (closed || queue.size >= capacity) return false
        queue.addLast(message)
        return true
    }

    @Synchronized
    fun poll(): Any? = queue.removeFirstOrNull()

    @Synchronized
    fun close() {
        closed = true
    }
}

object ChannelFactory {
    @JvmStatic
    fun create(capacity: Int, flags: Int, onUndelivered: UndeliveredAction?) = MessageChannel(capacity)
}

class CounterBox(@JvmField var value: Int)

/** An action bound to a receiver; [tag] names which of the receiver's actions it is. */
class BoundAction(@JvmField val tag: Int, @JvmField val receiver: Any?)
