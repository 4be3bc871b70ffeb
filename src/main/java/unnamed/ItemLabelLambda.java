/*
 * Draws the captured ActionItem's label as text of size 16 when called with a composer and change
 * flags.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Chip labels. Tag 0 shows the ActionItem's label.
 */
public final class ItemLabelLambda implements Function2<Object, Object, Object> {
    public final int tag;
    public final Object capture;

    public ItemLabelLambda(final int tag, final Object capture) {
        this.tag = tag;
        this.capture = capture;
    }

    @Override
    public final Object invoke(final Object a, final Object b) {
        Composer composer = (Composer) a;
        int $changed = (Integer) b;
        // Both arguments to shouldExecute come from the change flags: 2 gives shouldExecute(0,
        // false) and 1 gives (1, true). When it declines, the group is skipped instead.
        if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
            Texts.text(((ActionItem) capture).label, composer, 16.0F, null);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
