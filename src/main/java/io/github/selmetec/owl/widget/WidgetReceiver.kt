package io.github.selmetec.owl.widget

import androidx.glance.appwidget.GlanceAppWidgetReceiver

class WidgetReceiver : GlanceAppWidgetReceiver() {

    /**
     * Set once when the receiver is constructed, overriding the base class's widget.
     */
    override val glanceAppWidget: WidgetState = WidgetState(0)

}
