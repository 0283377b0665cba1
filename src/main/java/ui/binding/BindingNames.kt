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

/**
 * web_content_view_model's binding as the content binder builds it: [childFrame] is the browser
 * control frame and [secondsChildFrame] the web view's. (The trailing vararg only keeps this apart
 * from the class's own constructor.)
 */
fun ContainerBinding(
    root: androidx.constraintlayout.widget.ConstraintLayout,
    childFrame: android.widget.FrameLayout,
    secondsChildFrame: android.widget.FrameLayout,
    vararg none: Unit,
) = ContainerBinding(root, secondsChildFrame, childFrame)
