package app.content.hooks

/** The request tracer under the name the Kotlin link handlers call before handling. */
typealias HandlerHooks = app.tracing.RequestTracer
