package xa

/** The link chain's request log, under the name and package that some handlers import. */
typealias ContentRequestTracer = app.tracing.RequestTracer
