package ui.binding

/*
 * View bindings under the names, taken from their layouts, that Kotlin callers use.
 */

/** content_view_model: the frame a content page is inflated into. */
typealias ContentViewModelBinding = ContentViewBinding

/** splash: the loading screen with its busy box. */
typealias SplashViewModelBinding = HeaderImageBinding

/** tabbed_content_view_model: the frame of a tabbed screen. */
typealias TabbedContentViewModelBinding = FrameLayoutBinding

/** navigation_menu_view_model2: the drawer's menu list and loading indicator. */
typealias NavigationMenuViewModel2Binding = NavigationMenuBinding
