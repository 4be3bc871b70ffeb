package io.github.selmetec.owl.widget

import K1.BaseWidgetReceiver
import U3.WidgetState

class WidgetReceiver : BaseWidgetReceiver() {

    /**
     * Set once when the receiver is constructed, overriding the base class's state.
     */
    override val state: WidgetState = WidgetState(0)

}
