package app.dialog

/** The container's name for the activity results that the screens publish. */
typealias Message = app.activity.ActivityResult

/** The container's name for the error dialog of content requests. */
typealias DialogPresenter = app.content.error.ContentRequestErrorHandler
