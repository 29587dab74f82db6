/*
 * Singleton UI state that ProbeLambda posts when account deletion succeeds.
 */
package app.ui.actions3

object ReadyState : UiState()
