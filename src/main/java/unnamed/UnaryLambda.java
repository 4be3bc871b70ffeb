/*
 * Packs several one-argument function bodies into one class: the tag picks the case invoke runs
 * and capture holds that body's single closure value, cast per case. The bodies return a value
 * from a selection provider, cancel a call when a throwable arrives, add descriptors to a
 * collector, look up built-in classes by id, copy text on a copy key command, and apply a node
 * transform to a matrix.
 */
package unnamed;

import android.view.KeyEvent;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class UnaryLambda implements Function1<Object, Object> {
    /**
     * Tags 0 through 4 have their own cases; any other value runs the default transform body.
     */
    public final int tag;
    public final Object capture;

    public UnaryLambda(
            final int tag,
            final Object capture
    ) {
        this.tag = tag;
        this.capture = capture;
    }

    @Override
    public final Object invoke(final Object a) {
        // The tag selects which lambda body this instance stands for
        switch (tag) {
            case 0: {
                TargetArgument target = (TargetArgument) a;
                SelectionOwner owner = (SelectionOwner) capture;
                // The argument is not used; each call returns whatever the owner's provider yields
                // at that moment.
                return (SelectionValue) owner.delegate.provider.invoke();
            }
            case 1: {
                Throwable t = (Throwable) a;
                ((CancellableCall) capture).cancel();
                return Unit.INSTANCE;
            }
            case 2: {
                MemberDescriptor descriptor = (MemberDescriptor) a;
                // A null descriptor throws IllegalArgumentException instead of being added to the
                // collector.
                if (descriptor != null) {
                    ((DescriptorCollector) capture).results.add(descriptor);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwIllegalArgument("Argument for @NotNull parameter 'descriptor' of kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils$1$1.invoke must not be null");
                return null;
            }
            case 3: {
                ClassIdentifier classId = (ClassIdentifier) a;
                BuiltInsModule builtIns = ((BuiltInsHolder) capture).getBuiltIns();
                PackageName builtInsPackage = BuiltInNames.builtInsPackage;
                ClassifierScope scope = builtIns.getPackage(builtInsPackage).memberScope;
                if (scope == null) {
                    BuiltInsHolder.reportNull(11);
                    throw null;
                }
                Classifier classifier = scope.findClassifier(classId, 4);
                if (classifier != null) {
                    // A classifier that is not a ClassInfo raises AssertionError, and an id with
                    // no classifier in the built-ins package reports an illegal state.
                    if (!(classifier instanceof ClassInfo)) {
                        throw new AssertionError("Must be a class descriptor " + classId + ", but was " + classifier);
                    }
                    return (ClassInfo) classifier;
                }
                MessageErrors.illegalState("Built-in class ", builtInsPackage.child(classId), " is not found");
                return null;
            }
            case 4: {
                KeyEvent keyEvent = ((KeyEventHolder) a).nativeEvent;
                TextSelectionManager manager = (TextSelectionManager) capture;
                boolean shouldCopy;
                // Returns true only after copying for a key that maps to the copy command; every
                // other key returns false without touching the selection.
                if (SharedHelpers.keyMapping.commandFor(keyEvent) == KeyCommand.COPY) {
                    manager.copy();
                    shouldCopy = true;
                } else {
                    shouldCopy = false;
                }
                return shouldCopy;
            }
            default: {
                float[] matrix = ((MatrixHolder) a).values;
                NodeLike node = (NodeLike) capture;
                // Only an attached node is transformed; for a detached node the matrix is left as
                // it was.
                if (node.isAttached()) {
                    NodeHelpers.requireOwner(node).transform(node, matrix);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
