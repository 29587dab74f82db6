/*
 * Kinds of error: GLOBAL from the default retry policy, NO_INTERNET from the network one.
 */
package app.errors

enum class ErrorType {
    GLOBAL,
    NO_INTERNET
}
