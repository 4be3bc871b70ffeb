// Stand-in for the Compose runtime's derived-state builder.
package androidx.compose.runtime;

import kotlin.jvm.functions.Function0;
import unnamed.DerivedValueState;

public final class SnapshotStateKt {
    private SnapshotStateKt() {
    }

    /** A state whose value is computed by {@code calculation}. */
    public static DerivedValueState derivedStateOf(Function0<Object> calculation) {
        return new DerivedValueState(calculation);
    }
}
