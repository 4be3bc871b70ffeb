// Stand-in for the widget library's receiver: an AppWidgetProvider that puts its state's views on each widget.
package K1

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews

/** A widget's content: the views one widget shows. */
abstract class WidgetContent {
    abstract fun render(context: Context, widgetId: Int): RemoteViews
}

abstract class BaseWidgetReceiver : AppWidgetProvider() {
    abstract val state: WidgetContent

    override fun onUpdate(context: Context, manager: AppWidgetManager, widgetIds: IntArray) {
        for (id in widgetIds) {
            manager.updateAppWidget(id, state.render(context, id))
        }
    }
}
