package pl.renbeza.ui.addCard

/**
 * Argument key for the generated CardData; the fragment reading it must use the same key.
 */
const val EXTRA_GENERATED_CARD = "generatedCard"
