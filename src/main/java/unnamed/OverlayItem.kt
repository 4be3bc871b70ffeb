package unnamed

/** One line of the overlay: a definition of the selected word, with its part of speech's icon. */
class OverlayItem(@JvmField val title: String, @JvmField val icon: IconPainter)
