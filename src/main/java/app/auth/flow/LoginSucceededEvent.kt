package app.auth.flow

/**
 * Object indicating to a fragment that authentication succeeded.
 */
object LoginSucceededEvent : AuthEvent()
