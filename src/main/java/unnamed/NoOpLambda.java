package unnamed;

import kotlin.Unit;

/**
 * Callbacks that ignore their argument. Tag 28 is the overlay item's value change.
 */
public final class NoOpLambda implements Lambda1 {
    public final int tag;

    public NoOpLambda(final int tag) {
        this.tag = tag;
    }

    @Override
    public final Object invoke(final Object a) {
        return Unit.INSTANCE;
    }
}
