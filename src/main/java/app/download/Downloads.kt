package app.download

/** The container's names of the download's notifications and file storage. */
typealias DownloadNotifications = download.DownloadContext

typealias DownloadStorage = download.DownloadResources
