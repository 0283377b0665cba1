package app.error

/**
 * An error as a page's callback gets it: a numeric code with an optional title and message.
 */
data class ErrorInfo(
    @JvmField val code: Int,
    @JvmField val title: String? = null,
    @JvmField val message: String? = null,
) {
    companion object {
        /** An error with only its [code], such as 254 when the device can give no location. */
        @JvmStatic
        fun of(code: Int) = ErrorInfo(code)
    }
}
