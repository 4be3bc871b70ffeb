// Stand-in for the Compose runtime's derived-state builder, under the name the seed calls.
package androidx.compose.runtime;

import kotlin.jvm.functions.Function0;
import unnamed.DerivedValueState;

public final class d {
    private d() {
    }

    /** A state whose value is computed by {@code calculation}. */
    public static DerivedValueState c(Function0<Object> calculation) {
        return new DerivedValueState(calculation);
    }
}
