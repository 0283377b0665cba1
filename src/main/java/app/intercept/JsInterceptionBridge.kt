package app.intercept

/** The page's request reporter, under the name that the web view model imports. */
typealias JsInterceptionBridge = app.web.JsInterceptionBridge
