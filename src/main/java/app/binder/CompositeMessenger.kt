package app.binder

import app.viewbinding.ViewBinder

/**
 * BinderRegistry as the screen binder sees it: the binders, and their suppliers, by view-model
 * class.
 */
interface CompositeMessenger {
    val binders: MutableMap<Class<*>, () -> ViewBinder<*, *>>
    val factories: MutableMap<Class<*>, () -> ViewBinder<*, *>>
}
