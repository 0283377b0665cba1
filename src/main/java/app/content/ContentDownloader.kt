package app.content

/** The container's name of the download coordinator that the download links go to. */
typealias ContentDownloader = DownloadCoordinator
