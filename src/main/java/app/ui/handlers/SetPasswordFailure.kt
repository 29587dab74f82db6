/*
 * Singleton SetPasswordState subtype, the counterpart to SetPasswordSuccess, for a failed set.
 */
package app.ui.handlers

object SetPasswordFailure : SetPasswordState()
