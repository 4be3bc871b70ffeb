package io.github.selmetec.owl.widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.glance.appwidget.GlanceAppWidget
import io.github.selmetec.owl.R
import io.github.selmetec.owl.ui.MainActivity

/**
 * The home-screen widget: the app's name and a search entry; tapping it opens the main screen.
 * [requestCode] tells the widget's click intents apart.
 */
class WidgetState(private val requestCode: Int) : GlanceAppWidget() {
    override fun render(context: Context, widgetId: Int): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget)
        views.setTextViewText(R.id.widget_title, context.getString(R.string.app_name))
        views.setTextViewText(R.id.widget_search, context.getString(R.string.search_hint))
        val open = PendingIntent.getActivity(
            context, requestCode, Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.widget_root, open)
        return views
    }
}
