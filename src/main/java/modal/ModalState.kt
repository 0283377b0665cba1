package modal

import content.modal.ModalDependencies
import java.util.concurrent.ConcurrentHashMap

/**
 * The open modal dialogs' parts by registry id. The presenter registers them before it opens a
 * dialog; the dialog fragment, which gets only the id in its arguments, looks them up when it is
 * attached and removes them when it is destroyed.
 */
class ModalState {
    val registryMap: MutableMap<String, ModalDependencies> = ConcurrentHashMap()
}
