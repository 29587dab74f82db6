/*
 * Error kind plus the title and message shown for it.
 */
package app.errors

data class ErrorInfo(
    val type: ErrorType,
    val title: String,
    val message: String
)
