/*
 * Posted when the account service's forgotPassword returns true.
 */
package app.ui.actions

object ResetSucceeded : ResetState()
