package app.ui.actions3

/**
 * What the account screen does next: stay (IdleState), go to sign-in after a delete (ReadyState),
 * go to onboarding after logout (DoneState).
 */
sealed class UiState
