// Stand-in for Kotlin's function type of arity 2, as the merged lambda classes implement it.
package unnamed;

public interface Lambda2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
