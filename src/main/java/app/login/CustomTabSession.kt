package app.login

/** The external browser's name for the Custom Tabs connection of an activity. */
typealias CustomTabSession = tabs.CustomTabsConnection
