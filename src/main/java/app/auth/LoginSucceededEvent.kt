/*
 * Stateless success outcome, posted only after oauthLogin returns without throwing.
 */
package app.auth

internal object LoginSucceededEvent : LoginEvent()
