/*
 * Posted when the account service's forgotPassword returns false.
 */
package app.ui.actions

object ResetFailed : ResetState()
