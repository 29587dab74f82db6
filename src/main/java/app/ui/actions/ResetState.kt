/*
 * Outcome of a password reset request, posted by ForgotPasswordViewModel to its view.
 */
package app.ui.actions

sealed class ResetState
