package app.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.binder.CompositeMessenger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The registry of view binders: maps each view-model class to a supplier of the binder that shows
 * it. The application fills it at start; screens, menus and lists look their binders up here by
 * the view model's exact class.
 */
class BinderRegistry : BinderFactory, ViewBinderRegistry, CompositeMessenger, KoinComponent {

    @JvmField
    val bindings: MutableMap<Class<*>, () -> ViewBinder<*, *>> = mutableMapOf()

    override val binders get() = bindings

    override val factories get() = bindings

    /**
     * The page inflaters live in the container's InflaterRegistry singleton.
     */
    override val inflaters get() = get<InflaterRegistry>().inflaters
}

/**
 * The registry of page inflaters: maps a page view-model class to a supplier of the function that
 * inflates its layout. A page whose class has none is shown only if it is web content.
 */
class InflaterRegistry {

    @JvmField
    val inflaters: MutableMap<Class<*>, () -> (LayoutInflater, ViewGroup, Boolean) -> ViewBinding> =
        mutableMapOf()
}

/**
 * BinderRegistry as the content and tab binders see it: binders, their suppliers and the page
 * inflaters.
 */
interface BinderFactory {
    val binders: MutableMap<Class<*>, () -> ViewBinder<*, *>>
    val factories: MutableMap<Class<*>, () -> ViewBinder<*, *>>
    val inflaters: MutableMap<Class<*>, () -> (LayoutInflater, ViewGroup, Boolean) -> ViewBinding>
}

/**
 * BinderRegistry as the content binder sees it: the binders by view-model class.
 */
interface ViewBinderRegistry {
    val binders: MutableMap<Class<*>, () -> ViewBinder<*, *>>
}
