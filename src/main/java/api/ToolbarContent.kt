package api

/**
 * What the hello says the toolbar shows as the site's image: one image per tab
 * ([ToolbarImages]), or else the site config's single image (any other content).
 */
abstract class ToolbarContent

/** One toolbar image per tab, in the tabs' order. */
class ToolbarImages(@JvmField val images: List<ToolbarImage>) : ToolbarContent()

/** A tab's toolbar image, at [url]. */
class ToolbarImage(@JvmField val url: String?)
