/*
 * Sealed parent of the outcomes emitted by ChangePasswordViewModel.
 */
package app.ui.handlers

sealed class PasswordChangeState
