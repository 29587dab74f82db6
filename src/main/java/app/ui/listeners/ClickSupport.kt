/*
 * Declares ClickSupport, a sealed class with no members of its own.
 */
package app.ui.listeners

sealed class ClickSupport
