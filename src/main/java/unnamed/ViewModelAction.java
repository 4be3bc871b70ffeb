package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The overlay item's two actions on its view model: tag 0 copies the item's text, tag 1 hides the
 * item.
 */
public final class ViewModelAction implements Function1<Object, Object> {
    public final Object capture;
    public final int tag;

    public ViewModelAction(final Object capture, final int tag) {
        this.capture = capture;
        this.tag = tag;
    }

    @Override
    public final Object invoke(final Object a) {
        OverlayViewModel viewModel = (OverlayViewModel) capture;
        String title = (String) a;
        switch (tag) {
            case 0:
                viewModel.copy(title);
                break;
            default:
                viewModel.hide(title);
                break;
        }
        return Unit.INSTANCE;
    }
}
