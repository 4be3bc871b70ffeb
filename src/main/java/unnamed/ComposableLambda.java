/*
 * Packs many small two-argument function bodies into one class: the tag fixed at construction
 * picks the body that invoke runs, and the two captured fields hold that body's closure values,
 * cast to the types the chosen case expects. Most cases are composable content: they take a
 * Composer and an int changed mask, run their UI calls only when the composer says to execute, and
 * otherwise skip to the end of the group. Cases 3, 15 and 17 are measure bodies that take a scope
 * or density plus Constraints and return a layout result, and case 14 is a per-slot removal
 * callback. Case 3 builds a tag-4 instance to hand a constraints scope to subcomposed content, and
 * case 22 stores a built icon in the static UiHelpers.clearIcon field, shared by every instance.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.compose.runtime.SnapshotStateKt;

import io.github.selmetec.owl.R;
import io.github.selmetec.owl.datastore.domain.model.ThemeType;
import io.github.selmetec.owl.ui.MainActivity;
import io.github.selmetec.owl.ui.OverlayActivity;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Instances are immutable after construction, so one instance can be invoked many times and always
 * runs the same body with the same captures.
 */
public final class ComposableLambda implements Function2<Object, Object, Object> {
    /**
     * Tags 0 through 28 each have their own case; any other value, negative ones included, runs
     * the default body.
     */
    public final int tag;
    /**
     * Its meaning depends on tag; invoke casts it without checks, so a capture of the wrong type
     * fails with ClassCastException only when invoke runs.
     */
    public final Object firstCapture;
    public final Object secondCapture;

    /**
     * The leading int is accepted but not stored, so this constructor leaves the same state as the
     * three-argument one.
     */
    public ComposableLambda(
            int arity,
            final int tag,
            final Object firstCapture,
            final Object secondCapture
    ) {
        this.tag = tag;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
    }

    /**
     * The meaning of a and b follows the tag: Composer and changed mask for content cases,
     * subcompose scope or Density plus Constraints for measure cases, and slot index plus slot
     * value for case 14; content cases return Unit, measure cases return their layout result.
     */
    @Override
    public final Object invoke(final Object a, final Object b) {
        // The tag selects which lambda body this instance stands for
        switch (tag) {
            case 0: {
                IconPainter icon = (IconPainter) firstCapture;
                UiModifier modifier = (UiModifier) secondCapture;
                Composer composer = (Composer) a;
                // The incoming b is ignored here; the changed mask passed on is rebuilt from 1
                // rather than taken from the caller, so iconBox runs again with the captured icon
                // and modifier.
                LayoutComposables.iconBox(icon, modifier, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            }
            case 1: {
                ActionSelection selection = (ActionSelection) firstCapture;
                Function1 onSelect = (Function1) secondCapture;
                Composer composer = (Composer) a;
                int $changed = (Integer) b;
                // The composer gets bit 0 of the mask and whether bits 0 and 1 differ from the
                // value 2; for example $changed = 2 gives (0, false), the only combination of
                // those two bits that lets the composer skip, while 0, 1 or 3 give a true second
                // argument.
                if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
                    // One chip is emitted per entry in ActionItem.entries order, and a chip shows
                    // as selected only when its entry equals selection.selected, so at most one
                    // chip is selected at a time.
                    for (ActionItem item : ActionItem.entries) {
                        UiModifier modifier = SizeModifiers.fillMaxWidth(Modifier.EMPTY, 1.0F);
                        boolean selected = item == selection.selected;
                        // The non-short-circuit | makes both checks run on every pass, so the
                        // composer reads the same number of stored values whether or not the first
                        // one reports a change.
                        boolean invalid = composer.changed(onSelect) | composer.changedInt(item.ordinal());
                        Object onClick = composer.rememberedValue();
                        // A new click lambda is built and stored only when onSelect or the item
                        // ordinal changed or nothing was remembered yet; otherwise the stored one
                        // is reused, so the chip receives the same callback instance across
                        // recompositions.
                        if (invalid || onClick == ComposerDefaults.EMPTY) {
                            onClick = new ItemSelectLambda(0, onSelect, item);
                            composer.updateRememberedValue(onClick);
                        }
                        Chips.selectableChip(
                                selected,
                                (Function0) onClick,
                                modifier,
                                false,
                                ComposeRuntime.rememberLambda(846356800, new ItemLabelLambda(0, item), composer),
                                0L,
                                0L,
                                composer,
                                24960);
                    }
                } else {
                    // Skipping keeps the previously emitted chips in place without re-reading
                    // selection or onSelect.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                TooltipActivity tooltipActivity = (TooltipActivity) firstCapture;
                ReadableState themeState = tooltipActivity.themeState;
                RestartableContent content = (RestartableContent) secondCapture;
                Composer composer = (Composer) a;
                int $changed = (Integer) b;
                if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
                    // The platform's night-mode flag only matters for System, which keeps it.
                    boolean isDarkMode = (tooltipActivity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
                    // Light forces light, System keeps the platform flag, and Dark, Darker and
                    // SystemDarker force dark; for example SystemDarker yields dark even when the
                    // platform is in day mode, and any other theme value throws
                    // NoWhenBranchMatchedException.
                    ThemeType theme = (ThemeType) themeState.getValue();
                    if (Intrinsics.areEqual(theme, ThemeType.Light.INSTANCE)) {
                        isDarkMode = false;
                    } else if (!Intrinsics.areEqual(theme, ThemeType.System.INSTANCE)) {
                        if (!Intrinsics.areEqual(theme, ThemeType.Dark.INSTANCE)
                                && !Intrinsics.areEqual(theme, ThemeType.Darker.INSTANCE)
                                && !Intrinsics.areEqual(theme, ThemeType.SystemDarker.INSTANCE)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        isDarkMode = true;
                    }
                    // The state is read again for each flag: Darker sets only isAmoled,
                    // SystemDarker sets both isAmoled and followsSystem, System sets only
                    // followsSystem, and Light or Dark leave both false.
                    boolean isAmoled = Intrinsics.areEqual(themeState.getValue(), ThemeType.Darker.INSTANCE)
                            || Intrinsics.areEqual(themeState.getValue(), ThemeType.SystemDarker.INSTANCE);
                    boolean followsSystem = Intrinsics.areEqual(themeState.getValue(), ThemeType.System.INSTANCE)
                            || Intrinsics.areEqual(themeState.getValue(), ThemeType.SystemDarker.INSTANCE);
                    // The captured content is passed into appTheme, so it is composed under the
                    // theme chosen from the three flags.
                    ThemeComposables.appTheme(isDarkMode, isAmoled, followsSystem, content, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                SubcomposeMeasurePolicy measurePolicy = (SubcomposeMeasurePolicy) firstCapture;
                RestartableContent content = (RestartableContent) secondCapture;
                SubcomposeScope scope = (SubcomposeScope) a;
                Constraints constraints = (Constraints) b;
                // The packed constraints long is passed through unchanged, so the content sees
                // exactly the constraints this measure pass received.
                ConstraintsScope constraintsScope = new ConstraintsScope(scope, constraints.value);
                // Wrapping the content in a tag-4 instance gives it the constraints scope as its
                // receiver; it is subcomposed under Unit as the slot id, and the resulting
                // measurables go straight to the measure policy together with the same
                // constraints.
                ComposableLambda scopedContent = new ComposableLambda(4, content, constraintsScope);
                return measurePolicy.measure(
                        scope,
                        scope.subcompose(new RestartableContent(-431986394, true, scopedContent), Unit.INSTANCE),
                        constraints.value);
            }
            case 4: {
                RestartableContent content = (RestartableContent) firstCapture;
                ConstraintsScope constraintsScope = (ConstraintsScope) secondCapture;
                Composer composer = (Composer) a;
                int $changed = (Integer) b;
                if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
                    // Runs the captured content with the constraints scope built in case 3 as its
                    // receiver and a changed mask of 0.
                    content.invoke(constraintsScope, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                PaddingValues paddingValues = (PaddingValues) firstCapture;
                RestartableContent content = (RestartableContent) secondCapture;
                Composer composer = (Composer) a;
                int $changed = (Integer) b;
                if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
                    // The minimum size from ContainerDefaults is applied first and the padding
                    // after it, so the padding is laid out inside the minimum-sized area.
                    UiModifier modifier = PaddingModifiers.padding(
                            SizeModifiers.minSize(Modifier.EMPTY, ContainerDefaults.minWidth, ContainerDefaults.minHeight()),
                            paddingValues);
                    RowMeasurePolicy measurePolicy = RowPolicies.measurePolicy(UiHelpers.horizontalStart, Alignments.top, composer, 54);
                    long keyHash = composer.compoundKeyHash;
                    // Folds the 64-bit key hash to an int by XOR-ing its high and low halves; for
                    // example keyHash 0x1_00000002 becomes 1 ^ 2 = 3.
                    int hashCode = (int) (keyHash ^ keyHash >>> 32);
                    LocalMap localMap = composer.currentLocalMap();
                    UiModifier materialized = UiHelpers.materializeModifier(composer, modifier);
                    NodeFactory factory = NodeFunctions.constructor;
                    // A node is created through the factory only while the composer is inserting,
                    // and an existing node is reused otherwise; the setters that follow need that
                    // node, so they must come after this step and before content runs.
                    composer.startReusableNode();
                    if (composer.inserting) composer.createNode(factory);
                    else composer.useNode();
                    // Measure policy, local map, key hash and modifier are written to the node in
                    // this order, with applyHash run after the hash is set and before the modifier
                    // is applied.
                    NodeUpdater.set(NodeFunctions.setMeasurePolicy, composer, measurePolicy);
                    NodeUpdater.set(NodeFunctions.setLocalMap, composer, localMap);
                    NodeUpdater.set(NodeFunctions.setCompositeKeyHash, composer, hashCode);
                    NodeUpdater.applyHash(NodeFunctions.applyHashChange, composer);
                    NodeUpdater.set(NodeFunctions.setModifier, composer, materialized);
                    content.invoke(RowScopeImpl.INSTANCE, composer, 6);
                    // Closes the node opened by startReusableNode, so the row content emitted
                    // above becomes its children.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                VectorIcon icon = (VectorIcon) firstCapture;
                String s = (String) secondCapture;
                Composer composer = (Composer) a;
                int $changed = (Integer) b;
                if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
                    // Draws the captured icon with s as its content description and leaves the
                    // remaining parameters at their defaults.
                    IconComposables.icon(icon, s, null, 0L, composer, 0, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                ContentRenderer renderer = (ContentRenderer) firstCapture;
                RenderInput input = (RenderInput) secondCapture;
                Composer composer = (Composer) a;
                // Cases 7 to 9 follow the same pattern as case 0: b is ignored and the captured
                // renderer is called again with its captured input and a changed mask rebuilt from
                // 1.
                renderer.render(input, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            }
            case 8: {
                SlotRenderer renderer = (SlotRenderer) firstCapture;
                SlotInput input = (SlotInput) secondCapture;
                Composer composer = (Composer) a;
                renderer.render(input, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            }
            case 9: {
                PanelRenderer renderer = (PanelRenderer) firstCapture;
                PanelInput input = (PanelInput) secondCapture;
                Composer composer = (Composer) a;
                renderer.render(input, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            }
            case 10: {
                TextContextMenuProvider provider = (TextContextMenuProvider) firstCapture;
                ContextMenuState menuState = (ContextMenuState) secondCapture;
                Composer composer = (Composer) a;
                int $changed = (Integer) b;
                if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
                    // The derived state is rebuilt only when the provider changes; reading its
                    // value below goes through provider.data(), and the derived state is the means
                    // by which the menu data is recomputed when state read by data() changes.
                    boolean providerChanged = composer.changed(provider);
                    Object result = composer.rememberedValue();
                    if (providerChanged || result == ComposerDefaults.EMPTY) {
                        result = SnapshotStateKt.derivedStateOf(new FunctionReferenceLambda(
                                0,
                                provider,
                                TextContextMenuProvider.class,
                                "data",
                                "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;",
                                0,
                                1));
                        composer.updateRememberedValue(result);
                    }
                    // Reading the derived value here makes this content depend on it, so a new
                    // menu data value reaches contextMenu on the next composition.
                    TextContextMenuData data = (TextContextMenuData) ((DerivedValueState) result).getValue();
                    ContextMenuComposables.contextMenu(menuState, data, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                ContextMenuState menuState = (ContextMenuState) firstCapture;
                TextContextMenuData data = (TextContextMenuData) secondCapture;
                Composer composer = (Composer) a;
                // Rebuilds the changed mask from 1 and calls contextMenu with the captured state
                // and data, ignoring b.
                ContextMenuComposables.contextMenu(menuState, data, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            }
            case 12: {
                List list = (List) firstCapture;
                Collection collection = (Collection) secondCapture;
                Composer composer = (Composer) a;
                // Calls itemList again with the captured list and collection and a changed mask
                // rebuilt from 1.
                ListComposables.itemList(list, collection, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            }
            case 13: {
                ContentSlot slot = (ContentSlot) firstCapture;
                Composer composer = (Composer) a;
                int $changed = (Integer) b;
                if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
                    // The slot's own content lambda receives secondCapture as its first argument,
                    // so the captured value is what that content is composed for.
                    slot.content.invoke(secondCapture, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 14: {
                RememberManager manager = (RememberManager) firstCapture;
                SlotWriter writer = (SlotWriter) secondCapture;
                // For this removal callback a is the slot index and b is the value stored in that
                // slot.
                int slot = (Integer) a;
                // Remembered entries are only queued on the manager, reusable entries are left
                // alone, observer and releasable entries are recorded as removed from this slot
                // before being released, and any other value is ignored.
                if (b instanceof RememberedEntry) {
                    RememberedEntry event = (RememberedEntry) b;
                    manager.forgottenEntries.add(event);
                } else if (!(b instanceof ReusableEntry)) {
                    if (b instanceof ObserverEntry) {
                        SharedHelpers.recordSlotRemoval(writer, slot, b);
                        manager.releaseObserver((ObserverEntry) b);
                    } else if (b instanceof ReleasableEntry) {
                        SharedHelpers.recordSlotRemoval(writer, slot, b);
                        ((ReleasableEntry) b).release();
                    }
                }
                return Unit.INSTANCE;
            }
            case 15: {
                FixedGridCells cells = (FixedGridCells) firstCapture;
                HorizontalArrangement arrangement = (HorizontalArrangement) secondCapture;
                Density density = (Density) a;
                Constraints constraints = (Constraints) b;
                // A maximum width of Integer.MAX_VALUE means the width is unbounded, which this
                // column split cannot divide, so it reports an illegal argument.
                if (Constraints.maxWidth(constraints.value) == Integer.MAX_VALUE) {
                    LayoutErrors.illegalArgument("LazyVerticalGrid's width should be bound by parent.");
                }
                int gridWidth = Constraints.maxWidth(constraints.value);
                int mainAxisSpacing = density.roundToPx(arrangement.spacing());
                int slotCount = cells.count;
                // Total spacing between columns is taken out first; for example width 101, 3
                // columns and spacing 5 give 101 - 2 * 5 = 91 pixels for content.
                int gridWidthWithoutSpacing = gridWidth - (slotCount - 1) * mainAxisSpacing;
                // Continuing the example, 91 / 3 gives 30 per column with remainder 1; a column
                // count of 0 makes this division throw ArithmeticException.
                int slotSize = gridWidthWithoutSpacing / slotCount;
                int remainingContentSize = gridWidthWithoutSpacing % slotCount;
                ArrayList slotSizes = new ArrayList<>(slotCount);
                for (int index = 0; index < slotCount; index++) {
                    // Leftover pixels go one each to the first columns, so the example yields
                    // sizes 31, 30, 30 and the sizes always add up to the width without spacing.
                    slotSizes.add(Integer.valueOf((index < remainingContentSize ? 1 : 0) + slotSize));
                }
                int[] sizes = CollectionsKt.toIntArray(slotSizes);
                int[] positions = new int[sizes.length];
                // The arrangement fills positions with each column's start offset across the full
                // grid width in left-to-right order, and those offsets are returned with the
                // sizes.
                arrangement.arrange(density, gridWidth, sizes, LayoutDir.Ltr, positions);
                return new GridSlots(sizes, positions);
            }
            case 16: {
                ItemContentFactory factory = (ItemContentFactory) firstCapture;
                CachedItem item = (CachedItem) secondCapture;
                Composer composer = (Composer) a;
                int $changed = (Integer) b;
                if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
                    // The provider is fetched anew on every run, while item caches the index it
                    // was last found at; the cached index is trusted only if it is in range and
                    // still holds the same key.
                    ItemProvider provider = factory.itemProvider.invoke();
                    int currentIndex = item.index;
                    Object key = item.key;
                    if (currentIndex >= provider.itemCount() || !provider.keyAt(currentIndex).equals(key)) {
                        // When the cached index is stale the key is searched for; for example an
                        // item cached at index 5 whose list shrank to 3 entries is looked up by
                        // key, and item.index is updated only when the key is found.
                        currentIndex = provider.indexOf(key);
                        if (currentIndex != -1) {
                            item.index = currentIndex;
                        }
                    }
                    // An index of -1 means the key is no longer present, so nothing is composed
                    // for it.
                    if (currentIndex != -1) {
                        // The present and absent branches use different replace group keys, so the
                        // composer treats them as separate groups, and the absent branch still
                        // opens and closes a group.
                        composer.startReplaceGroup(-1664741271);
                        ComposableHelpers.skippableItem(provider, factory.stateHolder, currentIndex, item.key, composer, 0);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-1664505826);
                        composer.end(false);
                    }
                    // The effect lambda is rebuilt when the item instance changes, and the
                    // disposable effect is keyed on the item key.
                    boolean itemChanged = composer.changedInstance(item);
                    Object result = composer.rememberedValue();
                    if (itemChanged || result == ComposerDefaults.EMPTY) {
                        result = new KeyedEffectLambda(23, item);
                        composer.updateRememberedValue(result);
                    }
                    ComposeRuntime.disposableEffect(key, (Function1) result, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 17: {
                ItemContentFactory factory = (ItemContentFactory) firstCapture;
                LazyMeasurePolicy measurePolicy = (LazyMeasurePolicy) secondCapture;
                SubcomposeScope scope = (SubcomposeScope) a;
                Constraints constraints = (Constraints) b;
                // The lazy measure scope combines the content factory with the subcompose scope,
                // so the policy can compose items on demand during this measure pass.
                return measurePolicy.measure(new LazyMeasureScope(factory, scope), constraints.value);
            }
            case 18: {
                RestartableContent content = (RestartableContent) firstCapture;
                TransitionContentScope contentScope = (TransitionContentScope) secondCapture;
                Composer composer = (Composer) a;
                int $changed = (Integer) b;
                if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
                    content.invoke(contentScope, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 19: {
                MainActivity mainActivity = (MainActivity) firstCapture;
                Function1 callback = (Function1) secondCapture;
                Composer composer = (Composer) a;
                // Calls mainContent again with the captured callback and a changed mask rebuilt
                // from 1, ignoring b.
                mainActivity.mainContent(callback, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            }
            case 20: {
                ScrollState scrollState = (ScrollState) firstCapture;
                RestartableContent content = (RestartableContent) secondCapture;
                Composer composer = (Composer) a;
                int $changed = (Integer) b;
                if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
                    // Vertical padding is applied first, then the height is fixed to the maximum
                    // intrinsic height, and vertical scrolling driven by the captured scroll state
                    // wraps both.
                    UiModifier modifier = ScrollModifiers.verticalScroll(
                            LayoutComposables.intrinsicHeight(
                                    PaddingModifiers.paddingSymmetric(Modifier.EMPTY, 0.0F, Dimens.spacing, 1),
                                    IntrinsicSizeMode.Max),
                            scrollState,
                            true);
                    // Builds the node in the same steps and order as case 5, but with a column
                    // measure policy and a column scope for the content.
                    ColumnMeasurePolicy measurePolicy = ColumnPolicies.measurePolicy(UiHelpers.verticalTop, Alignments.start, composer, 0);
                    long keyHash = composer.compoundKeyHash;
                    int hashCode = (int) (keyHash ^ keyHash >>> 32);
                    LocalMap localMap = composer.currentLocalMap();
                    UiModifier materialized = UiHelpers.materializeModifier(composer, modifier);
                    NodeFactory factory = NodeFunctions.constructor;
                    composer.startReusableNode();
                    if (composer.inserting) composer.createNode(factory);
                    else composer.useNode();
                    NodeUpdater.set(NodeFunctions.setMeasurePolicy, composer, measurePolicy);
                    NodeUpdater.set(NodeFunctions.setLocalMap, composer, localMap);
                    NodeUpdater.set(NodeFunctions.setCompositeKeyHash, composer, hashCode);
                    NodeUpdater.applyHash(NodeFunctions.applyHashChange, composer);
                    NodeUpdater.set(NodeFunctions.setModifier, composer, materialized);
                    content.invoke(ColumnScopeImpl.INSTANCE, composer, 6);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 21: {
                LayoutState layoutState = (LayoutState) firstCapture;
                RestartableContent content = (RestartableContent) secondCapture;
                Composer composer = (Composer) a;
                // Calls stateLayout again with the captured state and content and a changed mask
                // rebuilt from 1.
                ComposableHelpers.stateLayout(layoutState, content, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            }
            case 22: {
                String s = (String) firstCapture;
                Function1 onClear = (Function1) secondCapture;
                Composer composer = (Composer) a;
                int $changed = (Integer) b;
                if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
                    // The clear button is enabled only when the text has a non-whitespace
                    // character, so an empty or all-space string shows it disabled.
                    boolean enabled = !StringsKt.isBlank(s);
                    VectorIcon icon = UiHelpers.clearIcon;
                    if (icon == null) {
                        // Builds the clear icon once and caches it
                        VectorIconBuilder builder = new VectorIconBuilder("TwoTone.Clear", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        SolidBrush brush = new SolidBrush(ColorConstants.black);
                        PathBuilder path = new PathBuilder(4, false);
                        path.moveTo(19.0F, 6.41F);
                        path.lineTo(17.59F, 5.0F);
                        path.lineTo(12.0F, 10.59F);
                        path.lineTo(6.41F, 5.0F);
                        path.lineTo(5.0F, 6.41F);
                        path.lineTo(10.59F, 12.0F);
                        path.lineTo(5.0F, 17.59F);
                        path.lineTo(6.41F, 19.0F);
                        path.lineTo(12.0F, 13.41F);
                        path.lineTo(17.59F, 19.0F);
                        path.lineTo(19.0F, 17.59F);
                        path.lineTo(13.41F, 12.0F);
                        path.lineTo(19.0F, 6.41F);
                        path.close();
                        VectorIconBuilder.addPath(builder, path.nodes, brush, 1.0F, 1.0F);
                        icon = builder.build();
                        UiHelpers.clearIcon = icon;
                    }
                    // The content description comes from the string resource for clear, resolved
                    // through the composer.
                    String clearDescription = StringResources.stringResource(R.string.clear, composer);
                    boolean onClearChanged = composer.changed(onClear);
                    Object onClick = composer.rememberedValue();
                    if (onClearChanged || onClick == ComposerDefaults.EMPTY) {
                        // The click lambda wraps onClear and is rebuilt only when onClear changes,
                        // so the button gets a stable callback otherwise.
                        onClick = new ClickLambda(onClear, 4);
                        composer.updateRememberedValue(onClick);
                    }
                    IconButtons.iconButton(icon, (Function0) onClick, null, enabled, clearDescription, composer, 0, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 23: {
                String s = (String) firstCapture;
                Function0 onClick = (Function0) secondCapture;
                Composer composer = (Composer) a;
                int $changed = (Integer) b;
                if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
                    // Same enabling rule as the clear button: a blank string disables the search
                    // button.
                    boolean enabled = !StringsKt.isBlank(s);
                    IconButtons.iconButton(ComposableHelpers.buttonIcon(), onClick, null, enabled, StringResources.stringResource(R.string.search, composer), composer, 0, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 24: {
                OverlayActivity overlayActivity = (OverlayActivity) firstCapture;
                String s = (String) secondCapture;
                Composer composer = (Composer) a;
                int $changed = (Integer) b;
                if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
                    // The close callback, the activity action and the parameters lambda are
                    // remembered in this fixed order; each remember reads its own stored value, so
                    // the activity is checked once per remember even though both checks use the
                    // same instance.
                    boolean closeKeyChanged = composer.changedInstance(overlayActivity);
                    Object result = composer.rememberedValue();
                    if (closeKeyChanged || result == ComposerDefaults.EMPTY) {
                        result = new ActivityCallback(1, overlayActivity);
                        composer.updateRememberedValue(result);
                    }
                    Function0 callback = (Function0) result;
                    boolean actionKeyChanged = composer.changedInstance(overlayActivity);
                    Object result2 = composer.rememberedValue();
                    if (actionKeyChanged || result2 == ComposerDefaults.EMPTY) {
                        result2 = new ActivityAction(6, overlayActivity);
                        composer.updateRememberedValue(result2);
                    }
                    Function1 action = (Function1) result2;
                    boolean textChanged = composer.changed(s);
                    Object result3 = composer.rememberedValue();
                    // The parameters lambda is rebuilt when the string changes, so a new string
                    // reaches the view model parameters.
                    if (textChanged || result3 == ComposerDefaults.EMPTY) {
                        result3 = new StringParametersLambda(s, 3);
                        composer.updateRememberedValue(result3);
                    }
                    Function1 parameters = (Function1) result3;
                    ViewModelOwner owner = LocalOwners.current(composer);
                    // Without a ViewModelStoreOwner in the composition this throws
                    // IllegalStateException; the following return is never reached after the
                    // throw.
                    if (owner == null) {
                        Intrinsics.throwIllegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        return null;
                    }
                    ResolvedScope scope = OverlayComposables.rememberScope(OwnerHelpers.storeOf(owner), composer);
                    ExtrasBundle defaultExtras = OwnerHelpers.extrasOf(owner);
                    // The owner's default extras are copied into a mutable bundle and the
                    // parameters initializer is added under ParameterKeys.parameters, so the
                    // resolver receives the string-based parameters along with the defaults.
                    ExtrasBundle extras = new MutableExtras(defaultExtras);
                    InitializerLambda initializer = new InitializerLambda(parameters, 2);
                    extras.map.put(ParameterKeys.parameters, initializer);
                    OverlayComposables.overlayContent(
                            callback,
                            action,
                            null,
                            (OverlayViewModel) ViewModelResolver.resolve(Reflection.getOrCreateKotlinClass(OverlayViewModel.class), owner, scope, extras, composer),
                            composer,
                            4096);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 25: {
                OverlayItem item = (OverlayItem) firstCapture;
                OverlayViewModel viewModel = (OverlayViewModel) secondCapture;
                Composer composer = (Composer) a;
                int $changed = (Integer) b;
                if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
                    UiModifier modifier = PaddingModifiers.paddingAll(Modifier.EMPTY, 16.0F);
                    String string = item.title;
                    IconPainter icon = item.icon;
                    Object result = composer.rememberedValue();
                    // The value-change lambda has no key and captures nothing, so it is created
                    // once and reused for the life of this composition slot.
                    if (result == ComposerDefaults.EMPTY) {
                        result = new NoOpLambda(28);
                        composer.updateRememberedValue(result);
                    }
                    Function1 onValueChange = (Function1) result;
                    // Two view model actions, variants 0 and 1, are remembered separately and each
                    // is rebuilt when the view model instance changes.
                    boolean copyKeyChanged = composer.changedInstance(viewModel);
                    Object result2 = composer.rememberedValue();
                    if (copyKeyChanged || result2 == ComposerDefaults.EMPTY) {
                        result2 = new ViewModelAction(viewModel, 0);
                        composer.updateRememberedValue(result2);
                    }
                    Function1 firstAction = (Function1) result2;
                    boolean hideKeyChanged = composer.changedInstance(viewModel);
                    Object result3 = composer.rememberedValue();
                    if (hideKeyChanged || result3 == ComposerDefaults.EMPTY) {
                        result3 = new ViewModelAction(viewModel, 1);
                        composer.updateRememberedValue(result3);
                    }
                    // The item's title and icon, the no-op value-change lambda, the two view model
                    // actions and the 16 dp padding modifier are passed to featureItem.
                    ItemComposables.featureItem(true, string, null, null, onValueChange, firstAction, (Function1) result3, icon, modifier, null, composer, 28038, 512);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 26: {
                Function0 onClick = (Function0) firstCapture;
                UiModifier modifier = (UiModifier) secondCapture;
                Composer composer = (Composer) a;
                // Calls actionButton again with the captured click lambda and modifier, ignoring
                // b; the changed mask here is rebuilt from 49 rather than 1.
                ButtonComposables.actionButton(onClick, modifier, composer, ChangedFlags.update(49));
                return Unit.INSTANCE;
            }
            case 27: {
                RestartableContent content = (RestartableContent) firstCapture;
                VisibilityScope visibilityScope = (VisibilityScope) secondCapture;
                Composer composer = (Composer) a;
                int $changed = (Integer) b;
                if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
                    // Runs the captured content with the visibility scope as its receiver.
                    content.invoke(visibilityScope, composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 28: {
                RestartableContent content = (RestartableContent) firstCapture;
                FlowScope flowScope = (FlowScope) secondCapture;
                Composer composer = (Composer) a;
                int $changed = (Integer) b;
                if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
                    // Runs the captured content with the flow scope as its receiver and a changed
                    // mask of 0.
                    content.invoke(flowScope, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Every tag without its own case ends up here and expects a ComposableBlock and a
            // ScaffoldScope as its captures.
            default: {
                ComposableBlock block = (ComposableBlock) firstCapture;
                ScaffoldScope scaffoldScope = (ScaffoldScope) secondCapture;
                Composer composer = (Composer) a;
                int $changed = (Integer) b;
                if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
                    block.invoke(scaffoldScope, composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    public ComposableLambda(int tag, Object firstCapture, Object secondCapture) {
        this.tag = tag;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
    }
}
