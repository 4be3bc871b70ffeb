// Stand-in for the reflection library's built-in class lookup and descriptor collection (UnaryLambda tags 2 and 3).
package unnamed

/**
 * Looks up a class by package to a scope, then takes the first classifier whose classId is equal;
 * an unknown package gives a view with a null memberScope.
 */
data class PackageName(val name: String) {
    fun child(classId: ClassIdentifier) = PackageName(if (name.isEmpty()) classId.relativeName else "$name.${classId.relativeName}")

    override fun toString() = name
}

object BuiltInNames {
    @JvmField
    val builtInsPackage = PackageName("kotlin")
}

open class Classifier(@JvmField val classId: ClassIdentifier) {
    override fun toString() = "${javaClass.simpleName} $classId"
}

class ClassInfo(classId: ClassIdentifier) : Classifier(classId)

class ClassifierScope(private val classifiers: List<Classifier>) {
    fun findClassifier(classId: ClassIdentifier, location: Int): Classifier? = classifiers.firstOrNull { it.classId == classId }
}

/** The built-ins module: a member scope per package it holds. */
class BuiltInsModule(private val scopes: Map<PackageName, ClassifierScope>) {
    class PackageView(@JvmField val memberScope: ClassifierScope?)

    fun getPackage(name: PackageName) = PackageView(scopes[name])
}

class BuiltInsHolder(val builtIns: BuiltInsModule) {
    companion object {
        @JvmStatic
        fun reportNull(code: Int) {
            throw IllegalStateException("Unexpected null value (code $code)")
        }
    }
}

object MessageErrors {
    @JvmStatic
    fun illegalState(prefix: String, value: Any?, suffix: String) {
        throw IllegalStateException(prefix + value + suffix)
    }
}

class MemberDescriptor(val name: NameIdentifier)

class DescriptorCollector {
    @JvmField
    val results = ArrayList<MemberDescriptor>()
}
