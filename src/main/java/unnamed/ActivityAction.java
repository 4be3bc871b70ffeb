package unnamed;

import io.github.selmetec.owl.ui.OverlayActivity;

import kotlin.Unit;

/**
 * Actions bound to an activity. Tag 6 performs the chosen ActionItem on the overlay's text.
 */
public final class ActivityAction implements Lambda1 {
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
