package ka

/** The site requests under the package the site-switch handler imports them from. */
typealias SiteRequestRepository = app.site.SiteRequestRepository

typealias SiteSwitchRequest = app.site.SiteSwitchRequest
