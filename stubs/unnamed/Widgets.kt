// Stand-in for the Compose material and icon composables the screens call: each adds a real android.view View.
package unnamed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Each call builds a real android.view View and adds it through the composer, taking colours from
 * composer.colors rather than from most colour arguments.
 */
object StringResources {
    @JvmStatic
    fun stringResource(id: Int, composer: Composer): String = composer.context.getString(id)
}

object ColorConstants {
    @JvmField
    val black = 0xFF000000L
}

class SolidBrush(@JvmField val color: Long)

/** Records path commands in viewport units. */
class PathBuilder(capacity: Int, relative: Boolean) {
    @JvmField
    val nodes = ArrayList<FloatArray>(capacity)

    fun moveTo(x: Float, y: Float) = nodes.add(floatArrayOf(0f, x, y))

    fun lineTo(x: Float, y: Float) = nodes.add(floatArrayOf(1f, x, y))

    fun close() = nodes.add(floatArrayOf(2f))
}

/** What an icon composable draws: a solid dot in its own [color], or else in the tint. */
open class IconPainter @JvmOverloads constructor(@JvmField val color: Int? = null) {
    open fun drawable(tint: Int): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(this@IconPainter.color ?: tint)
        setSize(48, 48)
    }
}

/** A vector icon: filled paths drawn scaled from the viewport to the view's bounds. */
class VectorIcon(@JvmField val name: String, private val viewport: Float, private val paths: List<List<FloatArray>>) : IconPainter() {
    override fun drawable(tint: Int): Drawable = object : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = tint }

        override fun draw(canvas: Canvas) {
            val scale = bounds.width() / viewport
            for (nodes in paths) {
                val path = Path()
                for (node in nodes) when (node[0]) {
                    0f -> path.moveTo(node[1] * scale, node[2] * scale)
                    1f -> path.lineTo(node[1] * scale, node[2] * scale)
                    else -> path.close()
                }
                canvas.drawPath(path, paint)
            }
        }

        override fun getIntrinsicWidth() = 48

        override fun getIntrinsicHeight() = 48

        override fun setAlpha(alpha: Int) {}

        override fun setColorFilter(colorFilter: ColorFilter?) {}

        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}

class VectorIconBuilder(
    private val name: String, width: Float, height: Float, private val viewportWidth: Float, viewportHeight: Float,
    tint: Long, blendMode: Int, autoMirror: Boolean, defaults: Int
) {
    private val paths = ArrayList<List<FloatArray>>()

    fun build() = VectorIcon(name, viewportWidth, paths)

    companion object {
        @JvmStatic
        fun addPath(builder: VectorIconBuilder, nodes: List<FloatArray>, brush: SolidBrush, alpha: Float, strokeAlpha: Float) {
            builder.paths.add(nodes)
        }
    }
}

object IconComposables {
    @JvmStatic
    fun icon(icon: IconPainter?, description: String?, modifier: UiModifier?, tint: Long, composer: Composer, changed: Int, defaults: Int) {
        val view = ImageView(composer.context)
        view.setImageDrawable(icon?.drawable(composer.colors.onBackground))
        view.contentDescription = description
        composer.add(view, modifier)
    }
}

object LayoutComposables {
    @JvmStatic
    fun intrinsicHeight(modifier: UiModifier, mode: IntrinsicSizeMode) = modifier

    @JvmStatic
    fun iconBox(icon: IconPainter?, modifier: UiModifier?, composer: Composer, changed: Int) =
        IconComposables.icon(icon, null, modifier, 0L, composer, changed, 0)
}

object IconButtons {
    /** A button showing the icon and its description as a word; disabled buttons are greyed. */
    @JvmStatic
    fun iconButton(icon: IconPainter?, onClick: () -> Any?, modifier: UiModifier?, enabled: Boolean, description: String, composer: Composer, changed: Int, defaults: Int) {
        val colors = composer.colors
        val button = Button(composer.context)
        button.text = description
        button.contentDescription = description
        button.isEnabled = enabled
        button.setTextColor(if (enabled) colors.onPrimary else colors.onBackground)
        button.background = GradientDrawable().apply { setColor(if (enabled) colors.primary else colors.surface) }
        button.setCompoundDrawablesWithIntrinsicBounds(icon?.drawable(if (enabled) colors.onPrimary else colors.onBackground), null, null, null)
        button.setOnClickListener { onClick.invoke() }
        composer.add(button, modifier)
    }
}

object Chips {
    /** A full-width choice: the selected one takes the primary colour. */
    @JvmStatic
    fun selectableChip(selected: Boolean, onClick: () -> Any?, modifier: UiModifier?, elevated: Boolean, label: RestartableContent, containerColor: Long, labelColor: Long, composer: Composer, changed: Int) {
        val chip = LinearLayout(composer.context)
        chip.isSelected = selected
        chip.background = GradientDrawable().apply { setColor(if (selected) composer.colors.primary else composer.colors.surface) }
        chip.setOnClickListener { onClick.invoke() }
        composer.add(chip, modifier)
        val saved = composer.colors
        if (selected) composer.colors = saved.copy(onBackground = saved.onPrimary)
        composer.inside(chip) { label.invoke(composer, 1) }
        composer.colors = saved
    }
}

object Texts {
    /** Text in the screen's content colour; [size] in sp. */
    @JvmStatic
    fun text(text: String, composer: Composer, size: Float = 16f, modifier: UiModifier? = null) {
        val view = TextView(composer.context)
        view.text = text
        view.textSize = size
        view.setTextColor(composer.colors.onBackground)
        composer.add(view, modifier)
    }
}

object TextFields {
    /** An editable line followed by its trailing content (the field's buttons). */
    @JvmStatic
    fun textField(value: String, onValueChange: (Any?) -> Any?, hint: String, composer: Composer, trailing: (Any?, Any?) -> Any?) {
        val row = LinearLayout(composer.context)
        row.gravity = Gravity.CENTER_VERTICAL
        composer.add(row, SizeModifiers.fillMaxWidth(Modifier.EMPTY, 1f))
        val field = EditText(composer.context)
        field.setText(value)
        field.hint = hint
        field.setSelection(value.length)
        field.setTextColor(composer.colors.onBackground)
        field.setHintTextColor(composer.colors.onBackground and 0x99FFFFFF.toInt())
        field.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                onValueChange(s.toString())
            }
        })
        row.addView(field)
        composer.inside(row) { trailing.invoke(composer, 1) }
    }
}
