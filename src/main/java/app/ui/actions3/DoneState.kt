/*
 * Singleton UI state that RefreshLambda posts after clearing the session.
 */
package app.ui.actions3

object DoneState : UiState()
