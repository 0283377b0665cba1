package app.login

/** The name the biometric challenge factory imports for [login.LoginReferrerRepository]. */
typealias LoginReferrerRepository = login.LoginReferrerRepository
