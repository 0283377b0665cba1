package reactive

/**
 * A [ValueSubject] that keeps the last published value and hands it to each new collector too.
 */
class ValueStore<T> : ValueSubject<T>(replay = 1)
