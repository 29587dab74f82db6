/*
 * Singleton state emitted when AccountManager.changePassword returns true.
 */
package app.ui.handlers

object PasswordChangeSuccess : PasswordChangeState()
