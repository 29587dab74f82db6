/*
 * Failure outcome that carries the token and provider of the failed attempt.
 */
package app.auth

internal data class LoginFailedEvent(val token: String, val provider: String) : LoginEvent()
