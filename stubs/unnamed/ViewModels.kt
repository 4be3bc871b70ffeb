// Stand-in for the lifecycle view-model library and the DI library's view-model resolution.
package unnamed

import kotlin.reflect.KClass

/** A view model kept in a [ModelStore]; [clear] runs [onCleared] when the store drops it. */
open class ScopedModel {
    protected open fun onCleared() {}

    fun clear() = onCleared()
}

/** The view models of one owner, by key. */
class ModelStore {
    @JvmField
    val map: MutableMap<String, Any?> = LinkedHashMap()
}

/** Builds a view model; each entry point falls back to the next, simpler one. */
interface ModelFactory {
    fun create(modelClass: KClass<*>, extras: Extras): ScopedModel =
        createForClass(modelClass.java, extras)

    fun createForClass(modelClass: Class<*>, extras: Extras): ScopedModel = createDefault(modelClass)

    fun createDefault(modelClass: Class<*>): ScopedModel =
        throw UnsupportedOperationException("Factory cannot create " + modelClass.name)
}

/** A factory whose reused view models are attached to the owner's saved state (model -> lifecycle). */
abstract class SavedStateModelFactory(
    @JvmField val lifecycle: Any?,
    @JvmField val registry: MutableMap<Any?, Any?>?
) : ModelFactory

/** The monitor a lookup in the store runs under. */
class SyncLock(@JvmField val id: Int)

/** Values handed to a factory with the request. */
open class Extras {
    @JvmField
    val map: MutableMap<Any, Any?> = LinkedHashMap()
}

open class ExtrasBundle : Extras()

class MutableExtras(initial: Extras) : ExtrasBundle() {
    init {
        map.putAll(initial.map)
    }
}

object ModelKeys {
    /** The store key of the view model being created. */
    const val KEY = "unnamed.ModelKeys.KEY"
}

object ParameterKeys {
    /** The [InitializerLambda] giving the view model's constructor parameters. */
    const val parameters = "unnamed.ParameterKeys.parameters"
}

/** What the lookup in CoreHandler calls the class of the wanted view model. */
typealias ModelClassRef = KClass<*>

/** An activity that keeps view models (the app's activities implement it). */
interface ViewModelOwner {
    val modelStore: ModelStore
    val defaultExtras: ExtrasBundle
}

object LocalOwners {
    /** The activity being composed, when it keeps view models. */
    @JvmStatic
    fun current(composer: Composer): ViewModelOwner? = composer.context as? ViewModelOwner
}

object OwnerHelpers {
    @JvmStatic
    fun storeOf(owner: ViewModelOwner): ModelStore = owner.modelStore

    @JvmStatic
    fun extrasOf(owner: ViewModelOwner): ExtrasBundle = owner.defaultExtras
}

/** Constructor parameters for a definition, by position. */
class ParameterList(vararg values: Any?) {
    private val values = values.toList()

    val size: Int get() = values.size

    operator fun get(i: Int): Any? = values[i]
}

/** A DI scope: a definition per class builds an instance from the given parameters. */
class ResolvedScope {
    private val definitions = HashMap<Class<*>, (ParameterList) -> Any>()

    fun define(type: Class<*>, definition: (ParameterList) -> Any) {
        definitions[type] = definition
    }

    fun get(type: Class<*>, parameters: ParameterList): Any {
        val definition = definitions[type] ?: throw IllegalStateException("No definition found for " + type.name)
        return definition(parameters)
    }
}

/**
 * The parameters extra: invoked with the creation extras, it hands them to the app's parameters
 * lambda (tag 2) and returns what that gives (a [ParameterList]).
 */
class InitializerLambda(@JvmField val parameters: (Any?) -> Any?, @JvmField val tag: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (tag) {
        2 -> parameters.invoke(p1)
        else -> throw IllegalStateException("Unknown tag $tag")
    }
}

/** Builds view models through a [ResolvedScope] with the parameters found in the extras. */
class ScopeModelFactory(private val scope: ResolvedScope) : ModelFactory {
    override fun create(modelClass: KClass<*>, extras: Extras): ScopedModel {
        val initializer = extras.map[ParameterKeys.parameters] as ((Any?) -> Any?)?
        val parameters = initializer?.invoke(extras) as ParameterList? ?: ParameterList()
        return scope.get(modelClass.java, parameters) as ScopedModel
    }
}

object ViewModelResolver {
    /** The owner's view model of [type], keyed by class name, created through [scope] when missing. */
    @JvmStatic
    fun resolve(
        type: KClass<*>,
        owner: ViewModelOwner,
        scope: ResolvedScope,
        extras: Extras,
        composer: Composer
    ): ScopedModel {
        val key = type.java.name
        return CoreHandler(OwnerHelpers.storeOf(owner), ScopeModelFactory(scope), extras).getOrLoad(type, key)
    }
}
