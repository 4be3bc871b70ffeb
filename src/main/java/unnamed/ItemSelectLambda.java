/*
 * Calls the captured Function1 with the captured ActionItem and returns Unit, so a chip's click
 * reports the item it holds.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Chip clicks. Tag 0 hands the chip's ActionItem to the onSelect callback.
 */
public final class ItemSelectLambda implements Function0<Object> {
    public final int tag;
    public final Object firstCapture;
    public final Object secondCapture;

    public ItemSelectLambda(final int tag, final Object firstCapture, final Object secondCapture) {
        this.tag = tag;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
    }

    /**
     * Both captures are cast on each call, so a wrong type shows up only when the chip is clicked,
     * as a ClassCastException.
     */
    @Override
    public final Object invoke() {
        ((Function1) firstCapture).invoke((ActionItem) secondCapture);
        return Unit.INSTANCE;
    }
}
