package unnamed;

import kotlin.Unit;

/**
 * Click lambdas of the search field. Tag 4, the clear button, empties the field through its
 * value-change callback.
 */
public final class ClickLambda implements Lambda0 {
    public final Object capture;
    public final int tag;

    public ClickLambda(final Object capture, final int tag) {
        this.capture = capture;
        this.tag = tag;
    }

    @Override
    public final Object invoke() {
        ((Lambda1) capture).invoke("");
        return Unit.INSTANCE;
    }
}
