package app.presenter

/** The container's names of the modal dialogs' presenter and registry. */
typealias ContentPresenter = content.modal.ModalPresenter

typealias PresenterRegistry = modal.ModalState
