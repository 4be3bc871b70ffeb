// Stand-in for Kotlin's function type of arity 1, as the merged lambda classes implement it.
package unnamed;

public interface Lambda1 extends kotlin.jvm.functions.Function1<Object, Object> {
}
