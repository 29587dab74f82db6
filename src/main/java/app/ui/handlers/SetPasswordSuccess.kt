/*
 * Singleton state that SetPasswordViewModel emits after AccountManager.setPassword returns.
 */
package app.ui.handlers

object SetPasswordSuccess : SetPasswordState()
