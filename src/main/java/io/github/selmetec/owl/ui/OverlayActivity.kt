package io.github.selmetec.owl.ui

import android.content.Intent
import android.os.Bundle
import unnamed.ActionItem
import unnamed.ComposableLambda
import unnamed.TooltipActivity
import unnamed.copyText

/**
 * Shown over another app for the text selected there (PROCESS_TEXT): the text's definitions and
 * what can be done with it.
 */
class OverlayActivity : TooltipActivity() {
    private var text = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        text = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)?.toString().orEmpty()
        setThemedContent(ComposableLambda(2, 24, this, text))
    }

    /** Opens the text in the main screen, or copies it. */
    fun perform(item: ActionItem) {
        when (item) {
            ActionItem.Search -> {
                startActivity(Intent(this, MainActivity::class.java).putExtra(Intent.EXTRA_TEXT, text))
                finish()
            }
            ActionItem.Copy -> copyText(this, text)
        }
    }
}
