/*
 * Singleton UI state that ProbeLambda posts when account deletion fails.
 */
package app.ui.actions3

object IdleState : UiState()
