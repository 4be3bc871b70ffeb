// Stand-in for Kotlin's function type of arity 0, as the merged lambda classes implement it.
package unnamed;

public interface Lambda0 extends kotlin.jvm.functions.Function0<Object> {
}
