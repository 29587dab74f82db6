/*
 * The only NavDirection subtype declared here, a single instance with no state.
 */
package app.ui.actions2

object EmptyNavDestination : NavDirection()
