// Stand-in for small top-level helpers of the libraries whose internals sit in unnamed/.
package unnamed;

public final class SharedHelpers {
    private SharedHelpers() {
    }

    /** Maps key events to text commands (UnaryLambda tag 4). */
    public static final KeyMapping keyMapping = new KeyMapping();

    /** The name at {@code index} of a metadata string table. */
    public static NameIdentifier nameAt(LookupTable table, int index) {
        return new NameIdentifier(table.strings.get(index));
    }

    /** The class id at {@code index}, written "a/b/Outer.Inner" in the table. */
    public static ClassIdentifier classIdAt(LookupTable table, int index) {
        String text = table.strings.get(index);
        int slash = text.lastIndexOf('/');
        return new ClassIdentifier(slash < 0 ? "" : text.substring(0, slash).replace('/', '.'), text.substring(slash + 1));
    }

    /** Records in the writer that {@code slot} no longer holds a value (ComposableLambda tag 14). */
    public static void recordSlotRemoval(SlotWriter writer, int slot, Object value) {
        writer.slots.set(slot, ComposerDefaults.EMPTY);
    }

    /** Records a reused view model in its owner's saved-state registry under the owner's lifecycle. */
    public static void attachSavedState(Object model, java.util.Map<Object, Object> registry, Object lifecycle) {
        registry.put(model, lifecycle);
    }
}
