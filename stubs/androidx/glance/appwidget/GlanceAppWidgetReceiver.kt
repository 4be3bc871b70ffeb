// Stand-in for the widget library's receiver: an AppWidgetProvider that puts its widget's views on each widget.
package androidx.glance.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews

/** A widget's content: the views one widget shows. */
abstract class GlanceAppWidget {
    abstract fun render(context: Context, widgetId: Int): RemoteViews
}

abstract class GlanceAppWidgetReceiver : AppWidgetProvider() {
    abstract val glanceAppWidget: GlanceAppWidget

    override fun onUpdate(context: Context, manager: AppWidgetManager, widgetIds: IntArray) {
        for (id in widgetIds) {
            manager.updateAppWidget(id, glanceAppWidget.render(context, id))
        }
    }
}
