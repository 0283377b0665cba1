package core

import org.koin.core.component.KoinComponent

/**
 * The Koin component through which the application looks up the BinderRegistry singleton at start,
 * to fill it with the binders of its view models.
 */
object BinderLookup : KoinComponent
