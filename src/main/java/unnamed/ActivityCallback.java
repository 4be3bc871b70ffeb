package unnamed;

import android.app.Activity;

import kotlin.Unit;

/**
 * Callbacks bound to an activity. Tag 1 closes it.
 */
public final class ActivityCallback implements Lambda0 {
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
