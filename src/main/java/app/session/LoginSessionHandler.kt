package app.session

/** The container's name for [biometric.BiometricLoginHandler], the login session's biometric side. */
typealias LoginSessionHandler = biometric.BiometricLoginHandler

/** An answer of the login session: the outcome of a biometric challenge in front of a kept-token login. */
typealias LoginSessionResponse = app.login.biometric.BiometricLoginEvent
