package unnamed

object OverlayComposables {
    /** The scope the overlay's view model is built in: from the text parameter and the app. */
    @JvmStatic
    fun rememberScope(store: ModelStore, composer: Composer) = ResolvedScope().apply {
        val app = composer.context.applicationContext
        define(OverlayViewModel::class.java) { OverlayViewModel(it[0] as String, app) }
    }

    /**
     * The selected word with a close button, a chip per action, then the definitions (tag 25
     * each) or the view model's message.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun overlayContent(onClose: () -> Any?, action: (Any?) -> Any?, modifier: UiModifier?, viewModel: OverlayViewModel, composer: Composer, changed: Int) {
        val onSelect = object : (Any?) -> Any? {
            override fun invoke(p1: Any?): Any? {
                viewModel.select(p1 as ActionItem)
                return action(p1)
            }
        }
        val content = RestartableContent(0, true) { _: Any?, c: Composer, _: Int ->
            val header = RestartableContent(0, true) { _: Any?, r: Composer, _: Int ->
                Texts.text(viewModel.text, r, 24f)
                IconButtons.iconButton(null, onClose, null, true, r.context.getString(io.github.selmetec.owl.R.string.close), r, 0, 0)
            }
            ComposableLambda(5, PaddingValues(0f, 0f), header).invoke(c, 1)
            ComposableLambda(2, 1, viewModel.selection.getValue(), onSelect).invoke(c, 0)
            (viewModel.message.getValue() as String?)?.let { Texts.text(it, c) }
            for (item in viewModel.items.getValue() as List<OverlayItem>) {
                ComposableLambda(2, 25, item, viewModel).invoke(c, 0)
            }
        }
        ComposableLambda(20, ScrollState(0), content).invoke(composer, 1)
    }
}
