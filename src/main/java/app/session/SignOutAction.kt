package app.session

/** The container's name for [app.login.biometric.SignOutManager]. */
typealias SignOutAction = app.login.biometric.SignOutManager
