package app.error

import com.fasterxml.jackson.core.JsonProcessingException
import java.io.IOException

/**
 * Maps an exception thrown while requesting or reading an API response to the [TordelorError]
 * that callers branch on.
 */
object ErrorMapper {
    @JvmStatic
    fun fromException(throwable: Throwable): TordelorError = when (throwable) {
        is JsonProcessingException -> TordelorError.ParseError(throwable.message)
        is IOException -> TordelorError.NetworkError(throwable.message)
        is IllegalArgumentException -> TordelorError.ParseError(throwable.message)
        else -> TordelorError.UnknownError(throwable.message)
    }
}

/** Same as [ErrorMapper.fromException], for Kotlin callers. */
fun Throwable.toApiError(): TordelorError = ErrorMapper.fromException(this)
