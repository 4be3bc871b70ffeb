package unnamed;

/**
 * The overlay's chosen action, marked among the chips.
 */
public final class ActionSelection {
    public final ActionItem selected;

    public ActionSelection(ActionItem selected) {
        this.selected = selected;
    }
}
