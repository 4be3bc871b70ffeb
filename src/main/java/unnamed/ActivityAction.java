package unnamed;

import io.github.selmetec.owl.ui.OverlayActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Actions bound to an activity. Tag 6 performs the chosen ActionItem on the overlay's text.
 */
public final class ActivityAction implements Function1<Object, Object> {
    public final int tag;
    public final Object capture;

    public ActivityAction(final int tag, final Object capture) {
        this.tag = tag;
        this.capture = capture;
    }

    @Override
    public final Object invoke(final Object a) {
        ((OverlayActivity) capture).perform((ActionItem) a);
        return Unit.INSTANCE;
    }
}
