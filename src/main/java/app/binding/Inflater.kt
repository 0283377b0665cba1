package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Inflates a layout into its view binding: (layout inflater, parent, attach to the parent). V is
 * the type of the layout's root view.
 */
interface Inflater<V : View, VB : ViewBinding> : (LayoutInflater, ViewGroup?, Boolean) -> VB
