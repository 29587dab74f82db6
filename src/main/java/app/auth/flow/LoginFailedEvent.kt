/*
 * Failed-login event carrying the attempted token and provider.
 */
package app.auth.flow

data class LoginFailedEvent(val token: String, val provider: String) : AuthEvent()
