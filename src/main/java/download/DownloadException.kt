package download

/** A download that failed for a reason the user is shown. */
class DownloadException(message: String) : Exception(message)
