/*
 * Sealed root of the login outcome events that LoginViewModel posts.
 */
package app.auth

sealed class LoginEvent
