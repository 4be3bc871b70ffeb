/*
 * Wraps an activity as a no-argument callback whose invoke finishes it and returns Unit. The
 * captured object must be an Activity, or invoke throws ClassCastException.
 */
package unnamed;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callbacks bound to an activity. Tag 1 closes it.
 */
public final class ActivityCallback implements Function0<Object> {
    public final int tag;
    public final Object capture;

    public ActivityCallback(final int tag, final Object capture) {
        this.tag = tag;
        this.capture = capture;
    }

    @Override
    public final Object invoke() {
        ((Activity) capture).finish();
        return Unit.INSTANCE;
    }
}
