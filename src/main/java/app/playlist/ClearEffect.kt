/*
 * A singleton ListItem subclass that declares no members of its own.
 */
package app.playlist

object ClearEffect : ListItem()
