package pl.renbeza.lib.ext

/**
 * Returns the first throwable of type [T] in the cause chain, starting with this one.
 */
private inline fun <reified T : Throwable> Throwable.fetchCause(): T? {
    // Gathers this throwable, then each cause in order, so the nearest match wins.
    val causes = mutableListOf<Throwable>()

    var next: Throwable? = this

    while (next != null) {
        causes += next
        next = next.cause
    }

    return causes.firstOrNull { it is T } as? T
}
