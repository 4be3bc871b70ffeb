package io.github.selmetec.owl.datastore.domain.model

/**
 * The saved theme setting; ComposableLambda tag 2 turns it into the dark, amoled and
 * follows-system flags.
 */
sealed class ThemeType {
    object Light : ThemeType()
    object Dark : ThemeType()
    object Darker : ThemeType()
    object System : ThemeType()
    object SystemDarker : ThemeType()
}
