/*
 * Singleton state emitted when AccountManager.changePassword returns false.
 */
package app.ui.handlers

object PasswordChangeFailure : PasswordChangeState()
