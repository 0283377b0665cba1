package app.binding

/*
 * Binder classes under the names their Kotlin callers use.
 */

/** The screen binder: toolbar, content, bottom navigation and drawer of a screen. */
typealias ScreenViewModelBinder = ContentLayoutBinder

/** The screen's view model: its content, toolbar, bottom navigation and drawer menu. */
typealias ContentLayoutViewModel = ContentUiState

/** The binder of a page shown in the app's browser: its web view and browser controls. */
typealias WebContentViewModelBinder = InternalBrowserBinder

/** The content page binder, with the registry look-ups its bind step reads. */
typealias ContentBinderFactories = ContentBinder
