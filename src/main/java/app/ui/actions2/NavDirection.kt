/*
 * A sealed root with no members; its subclasses, such as EmptyNavDestination, must be declared in
 * this package and module.
 */
package app.ui.actions2

sealed class NavDirection
