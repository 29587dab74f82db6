/*
 * Sealed parent of the outcomes of setting a password, such as SetPasswordSuccess.
 */
package app.ui.handlers

sealed class SetPasswordState
