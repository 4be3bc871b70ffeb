package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Click lambdas of the search field. Tag 4, the clear button, empties the field through its
 * value-change callback.
 */
public final class ClickLambda implements Function0<Object> {
    public final Object capture;
    public final int tag;

    public ClickLambda(final Object capture, final int tag) {
        this.capture = capture;
        this.tag = tag;
    }

    @Override
    public final Object invoke() {
        ((Function1) capture).invoke("");
        return Unit.INSTANCE;
    }
}
