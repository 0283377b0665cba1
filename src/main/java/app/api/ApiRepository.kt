package app.api

/** The container's name for the API sequencer. */
typealias ApiRepository = ApiSequencer
