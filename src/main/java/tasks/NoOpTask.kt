package tasks

/**
 * A task that does nothing: what the HTTP layer's empty-task hook hands out.
 */
object NoOpTask
