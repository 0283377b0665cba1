package xa

/** The request tracer under the name the site-switch handler calls. */
typealias ContentRequestTracer = app.tracing.RequestTracer
