package app.tracking

/** The container's name for the analytics session's 30-minute throttle. */
typealias MetadataUpdateThrottle = session.SessionTracker
