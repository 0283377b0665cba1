package app.content.factory

/** The container's name of the pipelines' factory. */
typealias ContentStackManager = app.content.pipeline.ContentPipeline
