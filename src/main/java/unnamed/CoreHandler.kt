package unnamed

import android.graphics.Typeface
import dao.DefinitionDao
import dao.EntryDao
import dao.MeaningDao
import dao.PhoneticDao
import io.github.selmetec.owl.feature_home.data.datasource.local.entity.*
import io.github.selmetec.owl.search.domain.model.Entry
import io.github.selmetec.owl.search.domain.model.Meaning
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.io.InterruptedIOException
import java.util.ArrayDeque
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlin.jvm.internal.Intrinsics

class CoreHandler : MemberAnnotationVisitor, ArgumentVisitor, ArrayElementVisitor, ClassDataSource,
    VectorAnimationSpec {
    // Selects which role this instance plays.
    @JvmField
    var type = 0

    @JvmField
    var items: Any? = null

    @JvmField
    var pending: Any? = null

    @JvmField
    var scope: Any? = null

    @JvmField
    var source: Any? = null

    constructor(
        source: Any?,
        items: Any?,
        pending: Any?,
        scope: Any?,
        type: Int
    ) {
        this.type = type
        this.source = source
        this.items = items
        this.pending = pending
        this.scope = scope
    }

    constructor(type: Int) {
        this.type = type
        when (type) {
            14 -> {
                this.items = ArrayList<Any?>()
                this.scope = ArrayList<Any?>()
            }

            11 -> this.pending = BoundAction(2, this)
            else -> {
                this.items = ArrayDeque<Any?>()
                this.pending = ArrayDeque<Any?>()
                this.scope = ArrayDeque<Any?>()
            }
        }
    }

    suspend fun saveEntry(entry: Entry) {
        val entryDao = source as EntryDao
        val entryId = entryDao.inserter.insert(
            EntryEntity(entry.word, LocalDateTime.now().toEpochSecond(ZoneOffset.UTC), 0L)
        )
        for (phonetic in entry.phonetics) {
            val phoneticDao = scope as PhoneticDao
            val linked = phonetic.copy(entryId = entryId)
            if (linked.entryId != null) {
                val text = linked.text
                phoneticDao.inserter.insert(
                    PhoneticEntity(linked.entryId, LocalDateTime.now().toEpochSecond(ZoneOffset.UTC), 0L, text)
                )
            }
        }
        for ((partOfSpeech, definitions) in entry.meanings) {
            val meaningDao = items as MeaningDao
            val meaning = Meaning(partOfSpeech, emptyList(), emptyList(), emptyList(), entryId = entryId)
            val meaningId = if (meaning.entryId != null) {
                val ownerId: Long = meaning.entryId
                val kind = meaning.partOfSpeech
                val createdAt = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)
                val language = meaning.language ?: "English"
                meaningDao.inserter.insert(MeaningEntity(ownerId, kind, language, createdAt, 0L))
            } else {
                -1L
            }
            for (definition in definitions) {
                val definitionDao = pending as DefinitionDao
                val linked = definition.copy(meaningId = meaningId)
                if (linked.meaningId != null) {
                    val text = linked.definition
                    val example = linked.example
                    val createdAt = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)
                    val ownerId: Long = linked.meaningId
                    definitionDao.inserter.insert(DefinitionEntity(ownerId, text, example, createdAt, 0L))
                }
            }
        }
    }

    suspend fun saveEntryOnce(entry: Entry) {
        val entryDao = source as EntryDao
        val word = entry.word.lowercase(Locale.ROOT).trim()
        val found = entryDao.searchWord(word)
        if (found.isEmpty()) {
            saveEntry(entry)
        }
    }

    constructor(
        owner: DeserializedClassModel
    ) {
        this.type = 6
        this.scope = owner
        val list: Iterable<EnumEntryRecord> = owner.proto.enumEntries
        val size = CollectionSizes.sizeOrDefault(list, 10)
        var capacity: Int = MapSizes.capacityFor(size)
        if (capacity < 16) {
            capacity = 16
        }
        val linkedHashMap = LinkedHashMap<Any?, Any?>(capacity)
        for (element in list) {
            val obj = element as EnumEntryRecord
            linkedHashMap[SharedHelpers.nameAt(owner.context.nameTable, obj.nameIndex)] = obj
        }
        this.source = linkedHashMap

        val current = this.scope as DeserializedClassModel
        this.items = current.context.components.storage.lazyValue(OwnerTask(9, this, current))
        val storage = (this.scope as DeserializedClassModel).context.components.storage
        val task = ReceiverTask(9, this)
        this.pending = LazyHolder(storage, task)
    }

    fun finishCall(c: QueuedCall) {
        c.hostCallCount.decrementAndGet()
        removeInFlight(pending as ArrayDeque<Any?>, c)
    }

    fun requireNestedScope(): TaskScope? {
        val nested = (pending as ValueSupplier).get() as TaskScope?
        if (nested != null) {
            return nested
        }
        Intrinsics.throwIllegalState("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.")
        return null
    }

    fun matchRange(): IndexRange {
        return LifecycleCore.rangeUntil(((source as Matcher).start()), ((source as Matcher).end()))
    }

    fun nextMatch(): CoreHandler? {
        val input = items as CharSequence
        val end = (source as Matcher).end() + (if ((source as Matcher).end() == (source as Matcher).start()) 1 else 0)
        if (end > input.length) {
            return null
        }
        return LifecycleCore.findNextMatch((source as Matcher).pattern().matcher(input), end, input)
    }

    fun promoteQueued() {
        val promoted = ArrayList<QueuedCall>()
        synchronized(this) {
            val i = (items as ArrayDeque<*>).iterator()
            while (i.hasNext()) {
                val c = i.next() as QueuedCall
                if ((pending as ArrayDeque<*>).size >= 64) break
                if (c.hostCallCount.get() < 5) {
                    i.remove()
                    c.hostCallCount.incrementAndGet()
                    promoted.add(c)
                    (pending as ArrayDeque<Any?>).add(c)
                }
            }
            pendingCount()
        }

        for (i in promoted.indices) {
            val c = promoted[i]
            val executor: ExecutorService = getExecutor()
            val call = c.call
            try {
                try {
                    executor.execute(c)
                    continue
                } catch (ree: RejectedExecutionException) {
                    val ioException = InterruptedIOException("executor rejected")
                    ioException.initCause(ree)
                    call.noteFailure(ioException)
                    c.callback.onFailure(call, ioException)
                }
            } catch (th: Throwable) {
                call.client.dispatcher.finishCall(c)
                throw th
            }
            call.client.dispatcher.finishCall(c)
        }
    }


    fun removeInFlight(deque: ArrayDeque<Any?>, call: Any?) {
        synchronized(this) {
            if (!deque.remove(call)) throw AssertionError("Call wasn't in-flight!")
        }
        promoteQueued()
    }

    @Synchronized
    fun getExecutor(): ExecutorService {
        if (source == null) {
            source = ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                60L,
                TimeUnit.SECONDS,
                SynchronousQueue(),
                NamedThreadFactory(HttpUtil.clientName + " Dispatcher", false)
            )
        }
        return source as ThreadPoolExecutor
    }

    @Synchronized
    fun pendingCount(): Int {
        return (pending as ArrayDeque<*>).size + (scope as ArrayDeque<*>).size
    }

    fun createCall(request: ClassIdentifier, callHandler: List<Any?>): ClassDescriptorHandle {
        return ((scope as CachedFunction).compute(ClassRequest(request, callHandler))) as ClassDescriptorHandle
    }

    fun createNode(index: Int, descriptor: ClassIdentifier, delegate: ElementSource): ArgumentCollector {
        val parameterSignature = MemberSignature((source as MemberSignature).signature + "@" + index)
        val map = (scope as MemberAnnotationCollector).annotationsBySignature as HashMap<Any?, Any?>
        val list = map[parameterSignature] as List<*>?
            ?: ArrayList<Any?>().also {
                map[parameterSignature] = it
            }
        val loader = (scope as MemberAnnotationCollector).loader
        return loader.visitorForSource(descriptor, delegate, list)
    }

    constructor(
        collector: ArgumentCollector,
        parent: CoreHandler,
        elements: ArrayList<Any?>
    ) {
        this.type = 2
        this.pending = collector
        this.scope = parent
        this.items = elements
        this.source = collector
    }

    override fun visitEnd() {
        when (this.type) {
            2 -> {
                (this.pending as ArgumentCollector).visitEnd()
                (((this.scope as CoreHandler).items) as ArrayList<Any?>).add(
                    AnnotationConstant((this.items as ArrayList<Any?>).single() as AnnotationModel)
                )
            }
            0 -> {
                val obj = this.items as ArrayList<Any?>
                if (obj.isNotEmpty()) {
                    ((this.pending as MemberAnnotationCollector).annotationsBySignature as HashMap<Any?, Any?>)[this.source as MemberSignature] = obj
                }
            }
            else -> {
                val currentScope = this.scope as ArgumentCollector
                val currentDest = this.pending as NameIdentifier
                val currentValues = this.items as ArrayList<Any?>
                val valueParameter = ParameterLookup.findParameter(currentDest, currentScope.annotationClass)
                if (valueParameter != null) {
                    currentScope.argumentMap[currentDest] =
                        ArrayConstant(
                            ListCompaction.compact(currentValues),
                            valueParameter.valueType()
                        )
                } else if (currentScope.loader.isRepeatableContainer(currentScope.classIdentifier) && currentDest.asText() == "value") {
                    val list = ArrayList<Any?>()
                    for (obj in currentValues) {
                        if (obj is AnnotationConstant) {
                            list.add(obj)
                        }
                    }
                    val destination = (currentScope.collected) as MutableCollection<Any?>
                    for (constant in list) {
                        destination.add((constant as AnnotationConstant).value as AnnotationModel)
                    }
                }
            }
        }
    }

    override fun isInfinite() = false
    override fun visitElementEnum(classId: ClassIdentifier, entryName: NameIdentifier) {
        (items as ArrayList<Any?>).add(EnumConstant(classId, entryName))
    }

    override fun visitElementAnnotation(classId: ClassIdentifier): ArgumentVisitor? {
        val list = ArrayList<Any?>()
        val collector = (source as AnnotationLoader).visitorFor(classId, SourceMarker.NONE, list)
        return CoreHandler(collector, this, list)
    }

    override fun visitClassLiteral(name: NameIdentifier, literal: ClassLiteral) = (source as ArgumentCollector).visitClassLiteral(name, literal)
    override fun visitArray(name: NameIdentifier): ArrayElementVisitor? {
        return (source as ArgumentCollector).visitArray(name)
    }

    override fun visitEnum(name: NameIdentifier, classId: ClassIdentifier, entryName: NameIdentifier) {
        (source as ArgumentCollector).visitEnum(name, classId, entryName)
    }

    override fun visit(name: NameIdentifier, o: Any?) {
        (source as ArgumentCollector).visit(name, o)
    }

    override fun visitAnnotation(classId: ClassIdentifier, name: NameIdentifier) = (source as ArgumentCollector).visitAnnotation(classId, name)

    override fun findClassData(classId: ClassIdentifier): ClassDataBundle? {
        val record = (scope as LinkedHashMap<*, *>)[classId] ?: return null
        return ClassDataBundle(
            (source as LookupTable),
            (record as ClassRecord),
            (items as VersionInfo),
            ((pending as SourceLookup).sourceFor(classId) as SourceMarker)
        )
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: AnimVector,
        targetValue: AnimVector,
        initialVelocity: AnimVector
    ): AnimVector {
        if (pending == null) {
            pending = initialVelocity.newVector()
        }
        val vector = pending as AnimVector?
        if (vector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("velocityVector")
            throw NullPointerException()
        }
        val size = vector.size()
        for (i in 0 until size) {
            val current = pending as AnimVector?
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("velocityVector")
                throw NullPointerException()
            }
            current.setValueAt(
                i,
                (source as ComponentAnimations).animationFor(i).velocityFromNanos(
                    playTimeNanos,
                    initialValue.valueAt(i),
                    targetValue.valueAt(i),
                    initialVelocity.valueAt(i)
                )
            )
        }
        val result = pending as AnimVector?
        if (result != null) {
            return result
        }
        Intrinsics.throwUninitializedPropertyAccessException("velocityVector")
        throw NullPointerException()
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: AnimVector,
        targetValue: AnimVector,
        initialVelocity: AnimVector
    ): AnimVector {
        if (items == null) {
            items = initialValue.newVector()
        }
        val vector = items as AnimVector?
        if (vector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("valueVector")
            throw NullPointerException()
        }
        val size = vector.size()
        for (i in 0 until size) {
            val current = items as AnimVector?
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("valueVector")
                throw NullPointerException()
            }
            current.setValueAt(
                i,
                (source as ComponentAnimations).animationFor(i).valueFromNanos(
                    playTimeNanos,
                    initialValue.valueAt(i),
                    targetValue.valueAt(i),
                    initialVelocity.valueAt(i)
                )
            )
        }
        val result = items as AnimVector?
        if (result != null) {
            return result
        }
        Intrinsics.throwUninitializedPropertyAccessException("valueVector")
        throw NullPointerException()
    }

    override fun visitElement(o: Any?) {
        val arrayList = items as ArrayList<Any?>
        val loader = source as AnnotationLoader

        var constant = ConstantFactory.create(o, loader.module)
        if (constant == null) {
            constant = ErrorConstant("Unsupported annotation argument: $pending")
        }

        arrayList.add(
            constant
        )
    }

    override fun getEndVelocity(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector {
        if (scope == null) {
            scope = initialVelocity.newVector()
        }
        val vector = scope as AnimVector?
        if (vector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("endVelocityVector")
            throw NullPointerException()
        }
        val size = vector.size()
        for (i in 0 until size) {
            val current = scope as AnimVector?
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("endVelocityVector")
                throw NullPointerException()
            }
            current.setValueAt(
                i,
                (source as ComponentAnimations).animationFor(i).endVelocity(
                    initialValue.valueAt(i),
                    targetValue.valueAt(i),
                    initialVelocity.valueAt(i)
                )
            )
        }
        val result = scope as AnimVector?
        if (result != null) {
            return result
        }
        Intrinsics.throwUninitializedPropertyAccessException("endVelocityVector")
        throw NullPointerException()
    }

    override fun visitMemberAnnotation(classId: ClassIdentifier, sourceElement: ElementSource): ArgumentVisitor? {
        return (pending as MemberAnnotationCollector).loader.visitorForSource(
            classId,
            sourceElement,
            items as ArrayList<Any?>
        )
    }

    override fun getDurationNanos(
        initialValue: AnimVector,
        targetValue: AnimVector,
        initialVelocity: AnimVector
    ): Long {
        val size = initialValue.size()
        var duration = 0L
        for (i in 0 until size) {
            duration = Math.max(
                duration,
                (source as ComponentAnimations).animationFor(i).durationNanos(
                    initialValue.valueAt(i), targetValue.valueAt(i), initialVelocity.valueAt(i)
                )
            )
        }
        return duration
    }

    override fun visitElementClassLiteral(literal: ClassLiteral) {
        (items as ArrayList<Any?>).add(KClassConstant(ClassValueRef(literal)))
    }

    /**
     * Sets the API base URL, which must end in `/`.
     */
    fun baseUrl(baseUrl: String) {
        val builder = UrlBuilder()
        builder.parse(null, baseUrl)
        val parsed = builder.build()
        // An empty last path segment means the URL ends in `/`.
        val pathSegments = parsed.pathSegments
        if ("" == pathSegments[pathSegments.size - 1]) {
            pending = parsed
            return
        }
        ValueErrors.illegalArgument(parsed, "baseUrl must end in /: ")
    }

    /**
     * Creates the client with the configured options.
     */
    fun build(): ApiClient? {
        val mConverterFactories: ArrayList<Any?> = items as ArrayList<Any?>
        if (pending != null) {
            val callFactory = source as HttpClient? ?: HttpClient()

            val executor = PlatformDefaults.callbackExecutor
            val platform = PlatformDefaults.platform
            val callAdapterFactories = ArrayList<Any?>(scope as ArrayList<Any?>)
            val defaultCallAdapterFactories = platform.defaultCallAdapterFactories(executor)
            callAdapterFactories.addAll(defaultCallAdapterFactories)
            val defaultConverterFactories = platform.defaultConverterFactories()
            val converterFactories = ArrayList<Any?>(
                mConverterFactories.size + 1 + defaultConverterFactories.size
            )
            converterFactories.add(BuiltInConverterFactory(0))
            converterFactories.addAll(mConverterFactories)
            converterFactories.addAll(defaultConverterFactories)
            val baseUrl = pending as ParsedUrl
            val converters = Collections.unmodifiableList(converterFactories)
            val adapters = Collections.unmodifiableList(callAdapterFactories)
            return ApiClient(
                callFactory,
                baseUrl,
                converters,
                adapters
            )
        }
        Intrinsics.throwIllegalState("Base URL required.")
        return null
    }

    fun getOrLoad(modelClass: ModelClassRef, key: String): ScopedModel {
        val lock = scope as SyncLock
        return synchronized(lock) {
            val existing = (source as ModelStore).map[key] as ScopedModel?
            if (modelClass.isInstance(existing)) {
                val factory = items as ModelFactory
                if (factory is SavedStateModelFactory) {
                    val held = factory.lifecycle
                    if (held != null) {
                        SharedHelpers.attachSavedState(existing, factory.registry!!, held)
                    }
                }
                existing as ScopedModel
            } else {
                val extras = MutableExtras(pending as Extras)
                extras.map[ModelKeys.KEY] = key
                val factory = items as ModelFactory
                val created = try {
                    factory.create(modelClass, extras)
                } catch (e: AbstractMethodError) {
                    try {
                        factory.createForClass(modelClass.java, extras)
                    } catch (e2: AbstractMethodError) {
                        factory.createDefault(modelClass.java)
                    }
                }
                val previous = (source as ModelStore).map.put(key, created) as ScopedModel?
                previous?.clear()
                created
            }
        }
    }

    fun updateVelocity(playTimeNanos: Long, initialValue: AnimVector, initialVelocity: AnimVector): AnimVector {
        if (pending == null) {
            pending = initialValue.newVector()
        }
        val vector = pending as AnimVector?
        if (vector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("velocityVector")
            throw NullPointerException()
        }
        val size = vector.size()
        for (i in 0 until size) {
            val current = pending as AnimVector?
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("velocityVector")
                throw NullPointerException()
            }
            val animations = source as ComponentAnimations
            val velocity = initialVelocity.valueAt(i)
            val playTimeMillis = playTimeNanos / 1000000L
            val info = (animations.floatSpec as DecayCurve).flingInfo(velocity)
            val duration = info.duration
            val coefficient = SplineTable.sample(if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f).velocityCoefficient
            current.setValueAt(i, Math.signum(info.initialVelocity) * coefficient * info.distance / duration * 1000.0f)
        }
        val result = pending as AnimVector?
        if (result != null) {
            return result
        }
        Intrinsics.throwUninitializedPropertyAccessException("velocityVector")
        throw NullPointerException()
    }

    suspend fun refreshList() {
        val m = scope as DataStoreCore
        val list = pending as List<*>?
        val status: StateSnapshot = if (list != null && !list.isEmpty()) {
            val lock = m.coordinator()
            val block = InitTasksBlock(m, this, null)
            lock.runLocked(block) as StateSnapshot
        } else {
            DataStoreCore.readState(m, false)
        }
        m.cache.update(status)
    }

    fun matchesInChain(key: ScopeKey): Boolean {
        if (items != key) {
            val parent = source as CoreHandler?
            if (parent == null || !parent.matchesInChain(key)) {
                return false
            }
        }
        return true
    }

    suspend fun initializeIfNeeded() {
        val completion = items as CompletableDeferred<Unit>
        if (completion.isCompleted) {
            return
        }
        val mutex = source as Mutex
        mutex.lock()
        try {
            if (!completion.isCompleted) {
                refreshList()
                completion.complete(Unit)
            }
        } finally {
            mutex.unlock(null)
        }
    }

    suspend fun dispatchPost(consumed: Long, available: Long): PackedVelocity {
        var velocity = 0L
        val node = source as ScrollNode?
        val parent = node?.parentNode()
        if (parent == null) {
            val fallback = items as ScrollNode?
            if (fallback != null) {
                velocity = fallback.onPost(consumed, available).packed
            }
        } else {
            val current = source as ScrollNode?
            val target = current?.parentNode()
            if (target != null) {
                velocity = target.onPost(consumed, available).packed
            }
        }
        return PackedVelocity(velocity)
    }

    suspend fun dispatchPre(available: Long): PackedVelocity {
        var parent: ScrollNode? = null
        val node = source as ScrollNode?
        if (node != null) {
            parent = node.parentNode()
        }
        val velocity = if (parent == null) {
            0L
        } else {
            parent.onPre(available).packed
        }
        return PackedVelocity(velocity)
    }

    constructor(typeface: Typeface, metadataList: EmojiMetadataList) {
        this.type = 10
        this.scope = typeface
        this.source = metadataList
        this.pending = EmojiTrieNode(1024)
        val listOffset = metadataList.fieldOffset(6)
        val count = if (listOffset != 0) {
            val vectorPosition = listOffset + metadataList.position
            val start = metadataList.buffer.getInt(vectorPosition) + vectorPosition
            metadataList.buffer.getInt(start)
        } else {
            0
        }
        this.items = CharArray(count * 2)
        val totalOffset = metadataList.fieldOffset(6)
        val total = if (totalOffset != 0) {
            val vectorPosition = totalOffset + metadataList.position
            val start = metadataList.buffer.getInt(vectorPosition) + vectorPosition
            metadataList.buffer.getInt(start)
        } else {
            0
        }
        for (index in 0 until total) {
            val entry = EmojiEntry(this, index)
            val idItem = entry.metadataItem()
            val idOffset = idItem.fieldOffset(4)
            Character.toChars(
                if (idOffset != 0) idItem.buffer.getInt(idOffset + idItem.position) else 0,
                this.items as CharArray,
                index * 2
            )
            val lengthItem = entry.metadataItem()
            val lengthOffset = lengthItem.fieldOffset(16)
            val codepointsLength = if (lengthOffset != 0) {
                val vectorPosition = lengthOffset + lengthItem.position
                val start = lengthItem.buffer.getInt(vectorPosition) + vectorPosition
                lengthItem.buffer.getInt(start)
            } else {
                0
            }
            if (codepointsLength <= 0) {
                Intrinsics.throwIllegalArgument("invalid metadata codepoint length")
                throw NullPointerException()
            }
            val root = this.pending as EmojiTrieNode
            val endItem = entry.metadataItem()
            val endOffset = endItem.fieldOffset(16)
            val endLength = if (endOffset != 0) {
                val vectorPosition = endOffset + endItem.position
                val start = endItem.buffer.getInt(vectorPosition) + vectorPosition
                endItem.buffer.getInt(start)
            } else {
                0
            }
            root.put(entry, 0, endLength - 1)
        }
    }

    constructor(storage: CacheStorage, module: ModuleHandle) {
        this.type = 12
        this.source = storage
        this.items = module
        this.pending = storage.memoized(LoaderTask(this, 1))
        this.scope = storage.memoized(LoaderTask(this, 0))
    }

    constructor(protoPackage: ProtoPackage, resolver: LookupTable, version: VersionInfo, sourceLookup: SourceLookup) {
        this.type = 13
        this.source = resolver
        this.items = version
        this.pending = sourceLookup
        val list: Iterable<*> = protoPackage.classes
        val size = CollectionSizes.sizeOrDefault(list, 10)
        var capacity: Int = MapSizes.capacityFor(size)
        if (capacity < 16) {
            capacity = 16
        }
        val linkedHashMap = LinkedHashMap<Any?, Any?>(capacity)
        for (element in list) {
            val record = element as ClassRecord
            linkedHashMap[SharedHelpers.classIdAt(this.source as LookupTable, record.fqNameIndex)] = element
        }
        this.scope = linkedHashMap
    }

    constructor(
        coroutineScope: TaskScope,
        onComplete: EndAction,
        onUndelivered: UndeliveredAction,
        consumeMessage: MessageConsumer
    ) {
        this.type = 15
        this.source = coroutineScope
        this.items = consumeMessage
        this.pending = ChannelFactory.create(Integer.MAX_VALUE, 6, null)
        this.scope = CounterBox(7)
        val job = coroutineScope.context().element(ContextKeys.JOB) as JobHandle?
        job?.onCompletion(CompletionCallback(onComplete, this, onUndelivered, 14))
    }

    constructor(store: ModelStore, factory: ModelFactory, extras: Extras) {
        this.type = 19
        this.source = store
        this.items = factory
        this.pending = extras
        this.scope = SyncLock(20)
    }

    constructor(type: Int, source: Any?) {
        this.type = type
        this.source = source
    }

    constructor(collector: MemberAnnotationCollector, signature: MemberSignature) {
        this.type = 0
        this.scope = collector
        this.pending = collector
        this.source = signature
        this.items = ArrayList<Any?>()
    }

    constructor(loader: AnnotationLoader, name: NameIdentifier, collector: ArgumentCollector) {
        this.type = 3
        this.source = loader
        this.pending = name
        this.scope = collector
        this.items = ArrayList<Any?>()
    }

    constructor(matcher: Matcher, input: CharSequence) {
        this.type = 9
        this.source = matcher
        this.items = input
        this.pending = MatchGroupsView(0, this)
    }

    constructor(store: DataStoreCore, tasks: List<*>) {
        this.type = 5
        this.scope = store
        this.source = Mutex()
        this.items = CompletableDeferred<Unit>()
        this.pending = tasks.toList()
    }

    constructor(spec: FloatAnimSpec) : this(17, ComponentAnimations(10, spec))
}
