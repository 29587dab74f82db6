package app.auth.flow

/**
 * Sealed event types for authentication flow communication.
 */
sealed class AuthEvent
