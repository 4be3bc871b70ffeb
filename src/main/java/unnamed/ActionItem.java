package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * What the overlay can do with the selected text; tag 1 shows a chip for each.
 */
public enum ActionItem {
    Search("Open in Owl"),
    Copy("Copy");

    public static final List<ActionItem> entries = Arrays.asList(values());

    public final String label;

    ActionItem(String label) {
        this.label = label;
    }
}
