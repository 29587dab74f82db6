/*
 * Session event sent when no token is stored or after clearSession.
 */
package app.playlist3

object LoggedOutState : SyncEvent()
