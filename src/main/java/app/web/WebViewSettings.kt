package app.web

/** The settings a page's web view is given from the site's configuration. */
class WebViewSettings
