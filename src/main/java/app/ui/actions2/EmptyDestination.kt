/*
 * Declares a single stateless instance as a PlaylistItem subtype.
 */
package app.ui.actions2

object EmptyDestination : PlaylistItem()
