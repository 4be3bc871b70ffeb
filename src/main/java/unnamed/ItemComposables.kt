package unnamed

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

object ItemComposables {
    /**
     * A row with the icon, the title and a button for each action; each action gets the title.
     * The value change is for items that hold a value; the overlay's don't.
     */
    @JvmStatic
    fun featureItem(
        enabled: Boolean, title: String, subtitle: String?, value: Any?, onValueChange: (Any?) -> Any?, firstAction: (Any?) -> Any?,
        secondAction: (Any?) -> Any?, icon: IconPainter?, modifier: UiModifier, trailing: Any?, composer: Composer, changed: Int, defaults: Int
    ) {
        val row = RestartableContent(0, true) { _: Any?, c: Composer, _: Int ->
            LayoutComposables.iconBox(icon, null, c, 0)
            Texts.text(title, c, 16f, Modifier.EMPTY.then { it.layoutParams = LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f) })
            actionButton(firstAction, title, c.context.getString(io.github.selmetec.owl.R.string.copy), enabled, c)
            actionButton(secondAction, title, c.context.getString(io.github.selmetec.owl.R.string.hide), enabled, c)
        }
        ComposableLambda(5, PaddingValues(0f, 0f), row).invoke(composer, 1)
        modifier.applyTo(composer.parent.getChildAt(composer.parent.childCount - 1))
    }

    private fun actionButton(action: (Any?) -> Any?, title: String, label: String, enabled: Boolean, composer: Composer) =
        IconButtons.iconButton(null, object : () -> Any? {
            override fun invoke() = action(title)
        }, null, enabled, label, composer, 0, 0)
}
