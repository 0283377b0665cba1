/*
 * Shows the runner's error dialog as the whole response-handling step.
 */
package app.content

suspend fun handleResponseStep(owner: ContentRequestRunner) {
    owner.errorPresenter.showErrorDialog()
}
