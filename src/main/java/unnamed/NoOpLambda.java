package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callbacks that ignore their argument. Tag 28 is the overlay item's value change.
 */
public final class NoOpLambda implements Function1<Object, Object> {
    public final int tag;

    public NoOpLambda(final int tag) {
        this.tag = tag;
    }

    @Override
    public final Object invoke(final Object a) {
        return Unit.INSTANCE;
    }
}
