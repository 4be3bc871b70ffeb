package unnamed;

/** Spacing shared by the screens, in dp. */
public final class Dimens {
    public static final float spacing = 8.0F;

    private Dimens() {
    }
}
