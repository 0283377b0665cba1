package app.content

/** The container's name for the offline banner's view model. */
typealias ConnectivityController = ConnectivityMessageViewModel
