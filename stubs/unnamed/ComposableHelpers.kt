// Stand-in for small composable helpers of the Compose libraries (default icons, item and state layouts).
package unnamed

object ComposableHelpers {
    private var searchIcon: VectorIcon? = null

    /** The search button's icon: a solid lens. */
    @JvmStatic
    fun buttonIcon(): VectorIcon = searchIcon ?: VectorIconBuilder("Search", 24f, 24f, 24f, 24f, 0L, 0, false, 96).also {
        val path = PathBuilder(8, false)
        path.moveTo(10f, 3f)
        path.lineTo(16f, 6f)
        path.lineTo(17f, 12f)
        path.lineTo(21f, 19f)
        path.lineTo(19f, 21f)
        path.lineTo(13f, 16f)
        path.lineTo(4f, 13f)
        path.close()
        VectorIconBuilder.addPath(it, path.nodes, SolidBrush(ColorConstants.black), 1f, 1f)
    }.build().also { searchIcon = it }

    /** Composes the item at [index] unless nothing it depends on changed; records its key as composed. */
    @JvmStatic
    fun skippableItem(provider: ItemProvider, stateHolder: ItemStateHolder, index: Int, key: Any?, composer: Composer, changed: Int) {
        val argsChanged = composer.changed(provider) or composer.changedInt(index) or composer.changed(key)
        if (composer.shouldExecute(changed and 1, argsChanged)) {
            stateHolder.composedKeys.add(key)
            provider.item(index, composer)
        } else {
            composer.skipToGroupEnd()
        }
    }

    /** A frame whose content is composed for the state's current value. */
    @JvmStatic
    fun stateLayout(state: LayoutState, content: RestartableContent, composer: Composer, changed: Int) {
        val frame = android.widget.FrameLayout(composer.context)
        composer.add(frame)
        composer.inside(frame) { content.invoke(state.current, composer, 0) }
    }
}
