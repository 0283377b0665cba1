package app.error

/**
 * An error of an API call, as the app reports it. [code] is the server's error code for a
 * [ServerError]; the app's own failures use negative codes so they never match a server code.
 */
sealed class TordelorError(val code: Int) {

    /** The request could not reach the server or read its answer. */
    data class NetworkError(val message: String?) : TordelorError(-1)

    /** The server answered with a document that is not the expected JSON. */
    data class ParseError(val message: String?) : TordelorError(-2)

    /** Any other failure while handling a response. */
    data class UnknownError(val message: String?) : TordelorError(-3)
}

/**
 * An error that the server reported in the response envelope's "error" object. Code 9 means the
 * server needs the device's location.
 */
data class ServerError(val serverCode: Int, val title: String, val message: String) : TordelorError(serverCode)
