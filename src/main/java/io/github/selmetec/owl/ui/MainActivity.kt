/*
 * Holds the query text and the latest result in observable states that mainContent reads each time
 * it draws. A search stores the word, shows a searching placeholder, then replaces it with the
 * LookupResult from lookUpAndSave. showResult picks what to draw by the type of the result.
 */
package io.github.selmetec.owl.ui

import android.content.Intent
import android.os.Bundle
import io.github.selmetec.owl.R
import io.github.selmetec.owl.search.data.repository.LookupResult
import io.github.selmetec.owl.search.lookUpAndSave
import unnamed.ChangedFlags
import unnamed.ComposableLambda
import unnamed.Composer
import unnamed.MutableValueState
import unnamed.PaddingValues
import unnamed.RestartableContent
import unnamed.ScrollState
import unnamed.TextFields
import unnamed.Texts
import unnamed.TooltipActivity

/**
 * The main screen: a search field with its clear and search buttons, and below it the result.
 * A word given as the intent's text is looked up at once.
 */
class MainActivity : TooltipActivity() {
    private val query = MutableValueState("")
    private val result = MutableValueState(null)
    /**
     * The word last searched, kept apart from query so the not-found text still names it after the
     * field is edited: search "owl", type "owls", and the text still says "owl".
     */
    private var searched = ""
    /**
     * Writes each new field text into query, which the next draw reads.
     */
    private val onQueryChange = object : (Any?) -> Any? {
        override fun invoke(p1: Any?) = query.setValue(p1)
    }
    /**
     * Hands the field text to search; a non-String argument throws ClassCastException.
     */
    private val onSearch = object : (Any?) -> Any? {
        override fun invoke(p1: Any?) = search(p1 as String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A shared word starts its search before the content is set; with no text extra, nothing
        // is looked up.
        intent.getStringExtra(Intent.EXTRA_TEXT)?.let {
            query.setValue(it)
            search(it)
        }
        setThemedContent(ComposableLambda(2, 19, this, onSearch))
    }

    private fun search(word: String) {
        searched = word
        // The placeholder is a String, which showResult draws as plain text until the callback
        // replaces it.
        result.setValue(getString(R.string.searching))
        lookUpAndSave(this, word) { result.setValue(it) }
    }

    fun mainContent(onSearch: (Any?) -> Any?, composer: Composer, changed: Int) {
        val text = query.getValue() as String
        val fieldButtons = RestartableContent(0, true) { _: Any?, c: Composer, _: Int ->
            ComposableLambda(2, 22, text, onQueryChange).invoke(c, 0)
            ComposableLambda(2, 23, text, object : () -> Any? {
                override fun invoke() = onSearch(text)
            }).invoke(c, 0)
        }
        val content = RestartableContent(0, true) { _: Any?, c: Composer, _: Int ->
            TextFields.textField(text, onQueryChange, getString(R.string.search_hint), c, ComposableLambda(5, PaddingValues(0f, 0f), fieldButtons))
            showResult(result.getValue(), searched, c)
        }
        ComposableLambda(20, ScrollState(0), content).invoke(composer, ChangedFlags.update(changed))
    }

    /**
     * Draws nothing while result is still null at start, since no branch matches null; the word is
     * trimmed for the not-found text, just as lookUpAndSave trims it.
     */
    private fun showResult(shown: Any?, word: String, composer: Composer) {
        when (shown) {
            is String -> Texts.text(shown, composer)
            is LookupResult.NotFound -> Texts.text(getString(R.string.not_found, word.trim()), composer)
            is LookupResult.Unreachable -> Texts.text(getString(R.string.no_connection), composer)
            is LookupResult.Found -> for (entry in shown.entries) {
                Texts.text(entry.word, composer, 28f)
                // Phonetics without text are dropped and repeats removed, so ["/aʊl/", null,
                // "/aʊl/"] shows "/aʊl/" once; if none are left, no line is drawn.
                val phonetics = entry.phonetics.mapNotNull { it.text }.distinct()
                if (phonetics.isNotEmpty()) Texts.text(phonetics.joinToString("  "), composer)
                for (meaning in entry.meanings) {
                    Texts.text(meaning.partOfSpeech, composer, 20f)
                    // Definitions are numbered from 1 within each part of speech, and an example
                    // follows its definition in smaller quoted text.
                    meaning.definitions.forEachIndexed { i, definition ->
                        Texts.text("${i + 1}. ${definition.definition}", composer)
                        definition.example?.let { Texts.text("    \u201c$it\u201d", composer, 14f) }
                    }
                }
            }
        }
    }
}
