// Stand-in for the reflection library's annotation/class-data deserialization internals that CoreHandler's roles use.
package unnamed

interface MemberAnnotationVisitor {
    fun visitMemberAnnotation(classId: ClassIdentifier, sourceElement: ElementSource): ArgumentVisitor?
    fun visitEnd()
}

interface ArgumentVisitor {
    fun visit(name: NameIdentifier, o: Any?)
    fun visitEnum(name: NameIdentifier, classId: ClassIdentifier, entryName: NameIdentifier)
    fun visitClassLiteral(name: NameIdentifier, literal: ClassLiteral)
    fun visitArray(name: NameIdentifier): ArrayElementVisitor?
    fun visitAnnotation(classId: ClassIdentifier, name: NameIdentifier): ArgumentVisitor?
    fun visitEnd()
}

interface ArrayElementVisitor {
    fun visitElement(o: Any?)
    fun visitElementEnum(classId: ClassIdentifier, entryName: NameIdentifier)
    fun visitElementClassLiteral(literal: ClassLiteral)
    fun visitElementAnnotation(classId: ClassIdentifier): ArgumentVisitor?
    fun visitEnd()
}

interface ClassDataSource {
    fun findClassData(classId: ClassIdentifier): ClassDataBundle?
}

data class NameIdentifier(val name: String) {
    fun asText() = name
}

/** A class id: package ("a.b") and the class's name relative to it ("Outer.Inner"). */
data class ClassIdentifier(val packageName: String, val relativeName: String) {
    override fun toString() = "$packageName/$relativeName"
}

data class MemberSignature(val signature: String)

data class ClassLiteral(val classId: ClassIdentifier)

/** Where an annotation was read from. */
interface ElementSource

data class SourceMarker(val file: String) : ElementSource {
    companion object {
        @JvmField
        val NONE = SourceMarker("")
    }
}

data class AnnotationModel(val classId: ClassIdentifier, val arguments: Map<NameIdentifier, Any?>, val source: ElementSource)

data class AnnotationConstant(val value: AnnotationModel)
data class ArrayConstant(val values: List<*>, val type: String)
data class EnumConstant(val classId: ClassIdentifier, val entryName: NameIdentifier)
data class ErrorConstant(val message: String)
data class KClassConstant(val value: ClassValueRef)
data class ClassValueRef(val literal: ClassLiteral)
data class ValueConstant(val value: Any)

object ConstantFactory {
    /** A constant for a primitive or string argument, or null for anything else. */
    fun create(o: Any?, module: ModuleRef): Any? =
        if (o is String || o is Boolean || o is Char || o is Number) ValueConstant(o) else null
}

object ListCompaction {
    fun compact(list: ArrayList<Any?>): List<Any?> = when (list.size) {
        0 -> emptyList()
        1 -> listOf(list[0])
        else -> list.also { it.trimToSize() }
    }
}

object CollectionSizes {
    fun sizeOrDefault(items: Iterable<*>, default: Int) = if (items is Collection<*>) items.size else default
}

object MapSizes {
    /** A hash map capacity that holds [count] entries without rehashing. */
    fun capacityFor(count: Int) = if (count < 3) count + 1 else if (count < 1 shl 30) (count / 0.75f + 1).toInt() else Int.MAX_VALUE
}

/** A named parameter of an annotation class. */
class AnnotationParameter(val name: NameIdentifier, private val type: String) {
    fun valueType() = type
}

object ParameterLookup {
    fun findParameter(name: NameIdentifier, annotationClass: ClassDescriptorHandle): AnnotationParameter? =
        annotationClass.parameters.firstOrNull { it.name == name }
}

/** A resolved class: its id, the parameters of its constructor, and what contains it. */
class ClassDescriptorHandle(val classId: ClassIdentifier, val parameters: List<AnnotationParameter>, val container: Any? = null)

/** The module annotations are read against: the classes it knows, and a resolver (CoreHandler type 12) for the rest. */
class ModuleRef(val classes: Map<ClassIdentifier, ClassDescriptorHandle>, val notFound: CoreHandler)

class AnnotationLoader(@JvmField val module: ModuleRef, private val repeatableContainers: Set<ClassIdentifier> = emptySet()) {
    fun classFor(classId: ClassIdentifier) = module.classes[classId] ?: module.notFound.createCall(classId, emptyList())

    fun visitorFor(classId: ClassIdentifier, source: SourceMarker, result: List<*>) = visitorForSource(classId, source, result)

    fun visitorForSource(classId: ClassIdentifier, source: ElementSource, result: List<*>) =
        ArgumentCollector(this, classId, classFor(classId), source, result, null)

    fun isRepeatableContainer(classId: ClassIdentifier) = classId in repeatableContainers
}

/** Collects one annotation's arguments; at the end adds the annotation to [collected] (and hands it to [onEnd]). */
class ArgumentCollector(
    @JvmField val loader: AnnotationLoader,
    @JvmField val classIdentifier: ClassIdentifier,
    @JvmField val annotationClass: ClassDescriptorHandle,
    private val source: ElementSource,
    @JvmField val collected: List<*>,
    private val onEnd: ((AnnotationModel) -> Unit)?
) : ArgumentVisitor {
    @JvmField
    val argumentMap = HashMap<NameIdentifier, Any?>()

    override fun visit(name: NameIdentifier, o: Any?) {
        argumentMap[name] = ConstantFactory.create(o, loader.module) ?: ErrorConstant("Unsupported annotation argument: $name")
    }

    override fun visitEnum(name: NameIdentifier, classId: ClassIdentifier, entryName: NameIdentifier) {
        argumentMap[name] = EnumConstant(classId, entryName)
    }

    override fun visitClassLiteral(name: NameIdentifier, literal: ClassLiteral) {
        argumentMap[name] = KClassConstant(ClassValueRef(literal))
    }

    override fun visitArray(name: NameIdentifier): ArrayElementVisitor? = CoreHandler(loader, name, this)

    override fun visitAnnotation(classId: ClassIdentifier, name: NameIdentifier): ArgumentVisitor? =
        ArgumentCollector(loader, classId, loader.classFor(classId), SourceMarker.NONE, ArrayList<Any?>()) {
            argumentMap[name] = AnnotationConstant(it)
        }

    override fun visitEnd() {
        // A repeatable container whose values were unpacked into [collected] is not kept itself.
        if (argumentMap.isEmpty() && loader.isRepeatableContainer(classIdentifier)) return
        val model = AnnotationModel(classIdentifier, argumentMap, source)
        @Suppress("UNCHECKED_CAST")
        (collected as MutableList<Any?>).add(model)
        onEnd?.invoke(model)
    }
}

class MemberAnnotationCollector(@JvmField val loader: AnnotationLoader) {
    @JvmField
    val annotationsBySignature = HashMap<MemberSignature, List<*>>()
}

/** A lookup table of the strings a class file's metadata refers to by index ("a/b/Outer.Inner" for class ids). */
class LookupTable(@JvmField val strings: List<String>)

data class VersionInfo(val major: Int, val minor: Int, val patch: Int)

data class EnumEntryRecord(val nameIndex: Int)

data class ClassRecord(val fqNameIndex: Int, val enumEntries: List<EnumEntryRecord> = emptyList())

class ProtoPackage(val classes: List<ClassRecord>)

fun interface SourceLookup {
    fun sourceFor(classId: ClassIdentifier): SourceMarker
}

data class ClassDataBundle(val names: LookupTable, val record: ClassRecord, val version: VersionInfo, val source: SourceMarker)

/** Caches computed values: lazy values and memoized functions. */
class CacheStorage {
    fun lazyValue(task: () -> Any?): Lazy<Any?> = lazy { task.invoke() }

    fun memoized(task: (Any?) -> Any?) = CachedFunction(task)
}

class CachedFunction(private val task: (Any?) -> Any?) {
    private val values = HashMap<Any?, Any?>()

    @Synchronized
    fun compute(key: Any?): Any? = if (values.containsKey(key)) values[key] else task.invoke(key).also { values[key] = it }
}

/** A nullable-valued memoized function made by [storage]. */
class LazyHolder(storage: CacheStorage, task: (Any?) -> Any?) {
    val values = storage.memoized(task)
}

class ModuleHandle(val name: String)

data class ClassRequest(val classId: ClassIdentifier, val typeParameterCounts: List<Any?>)

/** The bodies of the type 12 resolver (CoreHandler): tag 0 makes a class, tag 1 a package. */
class LoaderTask(private val handler: CoreHandler, private val tag: Int) : (Any?) -> Any? {
    override fun invoke(a: Any?): Any? {
        if (tag == 1) return PackageName(a as String)
        val request = a as ClassRequest
        val container = (handler.pending as CachedFunction).compute(request.classId.packageName)
        return ClassDescriptorHandle(request.classId, emptyList(), container)
    }
}

/** A class read from metadata: its record and the context it was read in. */
class DeserializedClassModel(val proto: ClassRecord, val context: Context) {
    class Context(val nameTable: LookupTable, val components: Components)
    class Components(val storage: CacheStorage)
}

/** Lambda tag 9 of the enum entries role (CoreHandler type 6): the names of the entries. */
class OwnerTask(private val tag: Int, private val handler: CoreHandler, private val owner: DeserializedClassModel) : () -> Any? {
    override fun invoke(): Any? = owner.proto.enumEntries.map { SharedHelpers.nameAt(owner.context.nameTable, it.nameIndex) }.toSet()
}

/** Lambda tag 9 of the enum entries role (CoreHandler type 6): the entry record for a name, or null. */
class ReceiverTask(private val tag: Int, private val handler: CoreHandler) : (Any?) -> Any? {
    override fun invoke(a: Any?): Any? = (handler.source as Map<*, *>)[a]
}
